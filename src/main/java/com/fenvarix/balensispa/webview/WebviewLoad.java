/*
 * Fills the screen under the Header with a WebView loading the "url" extra.
 */
package com.fenvarix.balensispa.webview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * Shows the page at the "url" extra.
 */
public class WebviewLoad extends ScreenActivity {
    @Override
    protected View content() {
        WebView webView = new WebView(this);
        // Keeps followed links inside this WebView instead of opening them elsewhere.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        return webView;
    }
}
