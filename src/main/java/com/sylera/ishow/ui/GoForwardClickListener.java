/*
 * Click handler that moves the payment web view one step forward in its page history.
 */
package com.sylera.ishow.ui;

import android.view.View;

class GoForwardClickListener implements View.OnClickListener {

	final PayWebViewActivity activity;

	GoForwardClickListener(PayWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.goForward();
	}
}
