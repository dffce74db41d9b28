/*
 * WebView client for WebViewFragment. It keeps every link inside the same WebView, and hides the
 * fragment's loading indicator each time a page finishes.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
	WebPageClient(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	final WebViewFragment fragment;

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);
		// Returning false lets the WebView load the new URL itself instead of handing it to
		// another app.
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Runs for every finished page, including redirects and page changes, so hideLoading may
		// be called more than once.
		this.fragment.hideLoading();
		super.onPageFinished(view, url);
	}
}
