/*
 * Shows the fragment's loading overlay while a page loads and hides it when loading ends.
 * Returning false from shouldOverrideUrlLoading keeps every navigation inside this WebView.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SignInWebViewClient extends WebViewClient {
	final SignInFragment fragment;

	SignInWebViewClient(SignInFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		this.fragment.loadingLayout.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.fragment.loadingLayout.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);
		return false;
	}
}
