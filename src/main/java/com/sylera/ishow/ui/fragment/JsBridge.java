/*
 * Exposes three methods to JavaScript in the sign-in WebView; each posts a runnable to the
 * fragment's handler instead of touching the fragment directly, because WebView calls these
 * methods on a background thread.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sylera.ishow.view.BaseJsObject;

class JsBridge extends BaseJsObject {
	final SignInFragment fragment;

	public JsBridge(SignInFragment fragment, Context context, WebView webView) {
		super(context, webView);
		this.fragment = fragment;
	}

	@JavascriptInterface
	public void alertOnAndroid(String message) {
		this.fragment.handler.post(new AlertRunnable(this, message));
	}

	@JavascriptInterface
	public void gotoLogin() {
		this.fragment.handler.post(new GotoLoginRunnable(this));
	}

	@JavascriptInterface
	public void gotoReward() {
		this.fragment.handler.post(new GotoRewardRunnable(this));
	}
}
