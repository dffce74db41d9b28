/*
 * Away from the UI thread, builds a_2 with the activity and its resultHandler, passes the order
 * params to a, and sends the returned string to resultHandler as a message with what 0.
 */
package com.sylera.ishow.ui;

import com.alipay.android.app.sdk.a_2;

class AlipayPayThread extends Thread {

	final PayOrderTask parent;
	private final String params;

	AlipayPayThread(PayOrderTask parent, String params) {
		this.parent = parent;
		this.params = params;
	}

	@Override
	public void run() {
		a_2 alipay = new a_2(parent.activity, parent.activity.resultHandler);
		String result = alipay.a(params);
		parent.activity.resultHandler.sendMessage(parent.activity.resultHandler.obtainMessage(0, result));
	}
}
