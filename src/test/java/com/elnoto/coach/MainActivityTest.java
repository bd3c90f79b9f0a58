package com.elnoto.coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setPackage limits resolution to this app, as a home screen's launch would.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.elnoto.coach");

    // Android resolves the intent to the one running MainActivity.
    private static Intent resolved(Intent intent) {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), info.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        return intent;
    }

    private static Intent link(String uri) {
        // BROWSABLE is what a browser adds when following a link, so MainActivity's filter has to
        // accept it.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    private static ActivityController<MainActivity> start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, resolved(intent)).setup();
    }

    private static String loaded(ActivityController<MainActivity> activity) {
        // Runs tasks posted to the main thread, so a load queued after the intent shows up before
        // the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.get().getBridge().getWebView()).getLastLoadedUrl();
    }

    @Test
    public void launcherStartsOnTheStartPage() {
        assertEquals("https://localhost/", loaded(start(LAUNCHER)));
    }

    @Test
    public void linkThatStartsTheAppLoadsItsValues() {
        // %26, %3D and %40 stay escaped, so values are passed on without decoding.
        assertEquals("https://localhost/index.html?token=a%26b%3Dc&email=me%40x.org&updated=1",
                loaded(start(link("nutri://coach?token=a%26b%3Dc&email=me%40x.org&updated=1"))));
    }

    @Test
    public void linksWhileRunning() {
        ActivityController<MainActivity> activity = start(LAUNCHER);
        activity.newIntent(resolved(link("nutri://coach?updated=1")));
        String page = "https://localhost/index.html?updated=1";
        assertEquals(page, loaded(activity));
        // Each link breaks one condition: updated is missing, the scheme is wrong, the host is
        // wrong, or updated is 0.
        for (String other : new String[] {"nutri://coach?email=me%40x.org", "https://coach?token=t",
                "nutri://other?token=t", "nutri://coach?updated=0"}) {
            // These skip resolved because links with another scheme or host need not resolve to
            // MainActivity.
            activity.newIntent(link(other));
            assertEquals(other, page, loaded(activity));
        }
    }
}
