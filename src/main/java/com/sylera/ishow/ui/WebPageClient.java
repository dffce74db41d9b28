/*
 * WebViewClient for WebActivity. It works with ProgressHandler, which closes the dialog this
 * client opens.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the page's WebView and shows the progress dialog while a page loads; the
 * activity's handler closes it when the load reaches 100.
 */
class WebPageClient extends WebViewClient {
	final WebActivity activity;

	WebPageClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL in the same view and returning true keeps every followed link inside
		// this WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Showing a dialog on a finishing activity can fail, and the isShowing check keeps
		// redirects from opening it twice.
		if (!activity.isFinishing() && !activity.progressDialog.isShowing()) {
			activity.progressDialog.show();
		}
	}
}
