/*
 * Keeps every link inside the WebView by returning false for each URL, and tells the owning
 * AdsWebViewActivity to hide its loading view once a page finishes loading.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdsWebViewClient extends WebViewClient {
	final AdsWebViewActivity activity;
	
	AdsWebViewClient(AdsWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);
		return false;// 返回false直接访问超链接
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hidenLoadView();
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
