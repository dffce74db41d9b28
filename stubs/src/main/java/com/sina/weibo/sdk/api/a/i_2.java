package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's share API (obfuscated name; the SDK and the Weibo app are not
 * here). It plays the Weibo app's part: a() says it is installed, b() registers, a(request)
 * answers every share "cancelled" (1) the way Weibo answers, by starting the sharing activity
 * again with the answer, and a(intent, handler) hands that answer to the handler. A test may set
 * another answer with setAnswer.
 */
public class i_2 {
	private static final String EXTRA_ERR_CODE = "weibo_resp_err_code";
	private static int answer = 1;
	private final Context context;

	i_2(Context context) {
		this.context = context;
	}

	/** For tests: the error code every later share is answered with. */
	public static void setAnswer(int errCode) {
		answer = errCode;
	}

	public boolean a() {
		// Always true here, whereas the real SDK checks that the Weibo app is installed.
		return true;
	}

	public boolean b() {
		return true;
	}

	public boolean a(k_2 request) {
		Intent intent = new Intent(context, context.getClass());
		intent.putExtra(EXTRA_ERR_CODE, answer);
		intent.addFlags(context instanceof Activity ? Intent.FLAG_ACTIVITY_SINGLE_TOP : Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	public boolean a(Intent intent, h_2 handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
			return false;
		}
		e_2 response = new e_2();
		response.b = intent.getIntExtra(EXTRA_ERR_CODE, 1);
		handler.a(response);
		return true;
	}
}
