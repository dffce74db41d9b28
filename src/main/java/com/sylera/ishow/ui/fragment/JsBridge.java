package com.sylera.ishow.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sylera.ishow.ui.SignInActivity;
import com.sylera.ishow.view.BaseJsObject;

class JsBridge extends BaseJsObject {
	final SignInFragment fragment;

	public JsBridge(SignInFragment fragment, Context context, WebView webView) {
		super(context, webView);
		this.fragment = fragment;
	}

	@JavascriptInterface
	public void alertOnAndroid(String message) {
		// Bridge calls arrive off the UI thread, so each one posts its work to the fragment's
		// handler.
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

	/**
	 * On the reward centre's own sign page, sign() opens the sign-in page with its rules instead of
	 * another reward centre.
	 */
	@JavascriptInterface
	public void sign() {
		this.fragment.handler.post(() -> this.fragment.startActivity(new Intent(this.fragment.context, SignInActivity.class)));
	}
}
