// Stand-in for the WePay pay SDK's entry point (the SDK is not served): nothing is ever paid.
package com.talrinor.wepay;

import android.app.Activity;
import android.content.Intent;

/**
 * pay opens the stand-in pay screen, which at once returns RESULT_CANCELED with a TradeResultInfo
 * under "payResult" whose status is cancelled (unpaid). Only a test may set another status.
 */
public final class WePay {
	static int resultStatus = TradeResultInfo.STATUS_CANCELLED;

	private WePay() {
	}

	/** For tests: the status every later payment answers with. */
	public static void setResultStatus(int status) {
		resultStatus = status;
	}

	/** Returns an error message, or null when the pay screen was opened. */
	public static String pay(Activity activity, TradeInfo tradeInfo, int requestCode) {
		if (activity == null || tradeInfo == null) {
			return "订单信息错误";
		}
		Intent intent = new Intent(activity, WePayActivity.class);
		intent.putExtra("tradeInfo", tradeInfo);
		activity.startActivityForResult(intent, requestCode);
		return null;
	}
}
