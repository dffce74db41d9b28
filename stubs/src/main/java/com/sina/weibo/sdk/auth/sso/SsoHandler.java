package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's single-sign-on handler (the SDK and the Weibo app are not here):
 * authorize starts no Weibo request and answers "cancelled" at once, unless a test set the token
 * values with setAnswer; so no activity result is ever its own.
 */
public class SsoHandler {
	private static Bundle answer;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	/** For tests: the token values every later sign-in completes with; null answers "cancelled". */
	public static void setAnswer(Bundle values) {
		answer = values;
	}

	public void authorize(WeiboAuthListener listener) {
		if (answer == null) {
			listener.onCancel();
		} else {
			listener.onComplete(answer);
		}
	}

	/**
	 * Empty here; the real handler turns the Weibo app's activity result into the listener's
	 * answer.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
