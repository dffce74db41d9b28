package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK's entry point (the SDK and the QQ app are not here): registration
 * succeeds; sign-in and shares start no QQ request, so no activity result is ever its own, and
 * each is answered "cancelled" at once, unless a test set a reply with setAnswer.
 */
public class Tencent {
	private static Object answer;

	/** For tests: the reply every later sign-in or share completes with; null answers "cancelled". */
	public static void setAnswer(Object reply) {
		answer = reply;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		answer(listener);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		answer(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		answer(listener);
	}

	private static void answer(IUiListener listener) {
		if (answer == null) {
			listener.onCancel();
		} else {
			listener.onComplete(answer);
		}
	}
}
