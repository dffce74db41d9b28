/*
 * Loads a stored URL into the fragment's WebView when run, so a load can be posted to the thread
 * that owns the WebView.
 */
package com.sylera.ishow.ui.fragment;

class LoadUrlRunnable implements Runnable {
	final SignInFragment fragment;
	private final String url;

	LoadUrlRunnable(SignInFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	public void run() {
		this.fragment.webView.loadUrl(this.url);
	}
}
