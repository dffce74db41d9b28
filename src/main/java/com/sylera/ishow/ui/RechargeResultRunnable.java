/*
 * Applies a recharge result reported by the page on the handler's thread: it closes any progress
 * dialog, then passes result and amount to onPayResult.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.util.DialogUtil;

class RechargeResultRunnable implements Runnable {

	final PayWebJsBridge parent;
	private final int result;
	private final String amount;

	RechargeResultRunnable(PayWebJsBridge parent, int result, String amount) {
		this.parent = parent;
		this.result = result;
		this.amount = amount;
	}

	@Override
	public void run() {
		DialogUtil.dismissProgress();
		parent.activity.onPayResult(result, amount);
	}
}
