package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay SDK's payer (obfuscated name; a vendor download that no registry
 * serves). No payment is made: a(orderInfo) answers that the user cancelled and nothing was
 * paid, in Alipay's result form. Only a test may set another answer, with setResult.
 */
public class a_2 {
	private static final String CANCELLED = "resultStatus={6001};memo={用户取消，未支付};result={}";
	private static String result = CANCELLED;

	public a_2(Activity activity, Handler handler) {
	}

	/** For tests: the result every later payment answers with; null restores "cancelled". */
	public static void setResult(String answer) {
		result = answer == null ? CANCELLED : answer;
	}

	/**
	 * orderInfo is ignored: every call returns the stored result at once, and no payment screen is
	 * shown.
	 */
	public String a(String orderInfo) {
		return result;
	}
}
