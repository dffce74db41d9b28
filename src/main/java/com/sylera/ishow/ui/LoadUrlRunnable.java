/*
 * Loads the URL fixed at construction into the payment activity's web view whenever it runs.
 */
package com.sylera.ishow.ui;

class LoadUrlRunnable implements Runnable {

	final PayWebViewActivity activity;
	private final String url;

	LoadUrlRunnable(PayWebViewActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		activity.webView.loadUrl(url);
	}

}
