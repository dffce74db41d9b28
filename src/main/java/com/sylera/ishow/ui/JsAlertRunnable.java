/*
 * Shows a page alert as a confirm dialog when run on the handler's thread; confirming goes back
 * one web page through AlertGoBackListener.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.util.DialogUtil;

class JsAlertRunnable implements Runnable {

	final PayWebJsBridge parent;

	private final String msg;

	JsAlertRunnable(PayWebJsBridge parent, String msg) {
		this.parent = parent;
		this.msg = msg;
	}

	@Override
	public void run() {
		DialogUtil.showConfirmDialog(parent.activity.mActivity, msg, new AlertGoBackListener(this));
	}
}
