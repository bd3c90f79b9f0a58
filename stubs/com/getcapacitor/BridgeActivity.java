// Stands in for Capacitor's Android bridge: an activity that shows the web app in a WebView.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class BridgeActivity extends Activity {
    private Bridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        bridge = new Bridge(webView);
        // Fixed start URL here; Capacitor derives it from configuration.
        webView.loadUrl("https://localhost/");
    }

    public Bridge getBridge() {
        return bridge;
    }
}
