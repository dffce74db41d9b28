/*
 * Web client for the rules page that shows the loading layout while a page loads and hides it when
 * loading finishes.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LuckRuleWebViewClient extends WebViewClient {
    final LuckRuleActivity activity;

    LuckRuleWebViewClient(LuckRuleActivity luckruleactivity) {
        super();
        activity = luckruleactivity;
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        // Each finished page hides the layout, even after a failed load.
        activity.loadingLayout.setVisibility(View.GONE);
        super.onPageFinished(webview, s);
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        // Each started page, including followed links, shows it again.
        activity.loadingLayout.setVisibility(View.VISIBLE);
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        super.shouldOverrideUrlLoading(webview, s);
        // Returning false keeps navigation inside the WebView.
        return false;
    }
}
