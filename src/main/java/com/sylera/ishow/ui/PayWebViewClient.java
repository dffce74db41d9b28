/*
 * WebViewClient whose shouldOverrideUrlLoading returns false. That tells the WebView to load each
 * link itself rather than hand it to another app.
 */
package com.sylera.ishow.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the recharge pages' links inside the WebView.
 */
class PayWebViewClient extends WebViewClient {
	final PayWebViewActivity activity;

	PayWebViewClient(PayWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
