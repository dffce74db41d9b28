/*
 * Click handler that moves the payment web view one step back in its history.
 */
package com.sylera.ishow.ui;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {

	final PayWebViewActivity activity;

	GoBackClickListener(PayWebViewActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.webView.goBack();
	}
}
