/*
 * Steps the payment web view back one page when the alert dialog's button is pressed, reaching the
 * activity through JsAlertRunnable and PayWebJsBridge; on the first page it does nothing.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class AlertGoBackListener implements DialogInterface.OnClickListener {

	final JsAlertRunnable parent;

	AlertGoBackListener(JsAlertRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (parent.parent.activity.webView.canGoBack()) {
			parent.parent.activity.webView.goBack();
		}
	}
}
