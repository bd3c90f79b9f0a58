package com.elnoto.coach;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDeepLinkUrl(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadDeepLinkUrl(intent);
    }

    private void loadDeepLinkUrl(Intent intent) {
        if (intent == null) return;
        Uri data = intent.getData();
        if (data == null) return;
        // Links with any other scheme or host leave the web view untouched.
        if (!"nutri".equals(data.getScheme()) || !"coach".equals(data.getHost())) return;

        String token = data.getQueryParameter("token");
        String updated = data.getQueryParameter("updated");
        StringBuilder url = new StringBuilder("https://localhost/index.html");
        boolean hasQuery = false;
        // Email is forwarded only alongside a non-empty token, so it always follows the token
        // parameter.
        if (token != null && !token.isEmpty()) {
            url.append("?token=").append(Uri.encode(token));
            hasQuery = true;
            String email = data.getQueryParameter("email");
            if (email != null && !email.isEmpty()) url.append("&email=").append(Uri.encode(email));
        }
        if ("1".equals(updated)) {
            url.append(hasQuery ? "&updated=1" : "?updated=1");
            hasQuery = true;
        }
        // With neither a token nor updated=1 the current page stays loaded.
        if (!hasQuery) return;
        Bridge bridge = getBridge();
        if (bridge == null) return;
        WebView wv = bridge.getWebView();
        if (wv == null) return;
        String target = url.toString();
        // Posting queues the load on the web view's message queue instead of calling it directly.
        wv.post(() -> wv.loadUrl(target));
    }
}
