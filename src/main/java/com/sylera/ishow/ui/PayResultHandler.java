/*
 * Handles what-0 messages whose obj is a result string. The string is wrapped in PayResult: an
 * empty memo leads to fetchTradeInfo with the parsed result, while a non-empty memo is only shown
 * as a toast. Other codes are ignored.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sylera.ishow.util.PayResult;
import com.sylera.ishow.util.ToastUtils;

class PayResultHandler extends Handler {

	final PayWebViewActivity activity;

	PayResultHandler(PayWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			PayResult result = new PayResult((String) msg.obj);
			String memo = result.getMemo();
			if (TextUtils.isEmpty(memo)) {
				activity.fetchTradeInfo(result.getResult());
			} else {
				ToastUtils.showToast(activity, memo);
			}
			break;
		default:
			break;
		}
	}
}
