/*
 * Runnable that holds a WebView and the URL to load, so that posting it delays the load until the
 * view's queue reaches it.
 */
package com.sylera.ishow.ui;

import android.webkit.WebView;

/**
 * Loads url into webView when run, so that the load can be posted.
 */
class WebUrlLoadTask implements Runnable {
	private final WebView webView;
	private final String url;

	WebUrlLoadTask(WebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}

	@Override
	public void run() {
		webView.loadUrl(url);
	}
}
