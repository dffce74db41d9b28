package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Stand-in for Tencent X5's WebView (a vendor browser core that no registry serves): a frame that
 * holds the platform WebView and hands each call on to it.
 */
public class WebView extends FrameLayout {
	private final android.webkit.WebView webView;

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new android.webkit.WebView(context);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public WebSettings getSettings() {
		return new WebSettings(webView.getSettings());
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	public void goBack() {
		webView.goBack();
	}

	public void addJavascriptInterface(Object object, String name) {
		webView.addJavascriptInterface(object, name);
	}

	/**
	 * Takes the platform's client type, unlike X5's WebView, which takes X5's own WebViewClient;
	 * setWebChromeClient differs the same way.
	 */
	public void setWebViewClient(WebViewClient client) {
		webView.setWebViewClient(client);
	}

	public void setWebChromeClient(WebChromeClient client) {
		webView.setWebChromeClient(client);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public void destroy() {
		webView.destroy();
	}
}
