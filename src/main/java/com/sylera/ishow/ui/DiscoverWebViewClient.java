/*
 * Web view client for DiscoverWebNewActivity. It lets the WebView load every link itself and hides
 * the activity's loading view when a page finishes.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DiscoverWebViewClient extends WebViewClient {
	final DiscoverWebNewActivity activity;

	DiscoverWebViewClient(DiscoverWebNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);
		// Returning false keeps navigation inside this WebView instead of passing the URL
		// elsewhere.
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		this.activity.hidenLoadView();
		super.onPageFinished(view, url);
	}
}
