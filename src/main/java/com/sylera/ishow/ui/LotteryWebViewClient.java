/*
 * Web client for the lottery page that hides the loading view when a page finishes and shows the
 * retry view on a load error.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LotteryWebViewClient extends WebViewClient {
    final LotteryWebActivity activity;

    LotteryWebViewClient(LotteryWebActivity lotterywebactivity) {
        super();
        activity = lotterywebactivity;
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        // With no network the loading view stays up.
        if (activity.isAvailableNet())
            activity.hidenLoadView();
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        // Adds nothing to the default behaviour.
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1) {
        // Uses the four-argument error callback and shows the retry view for every error it gets.
        activity.showRetryView();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        super.shouldOverrideUrlLoading(webview, s);
        // Returning false lets the WebView load each URL itself.
        return false;
    }
}
