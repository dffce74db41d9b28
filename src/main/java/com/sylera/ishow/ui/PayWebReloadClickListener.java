/*
 * Click listener that reloads whatever page the activity's webView currently shows.
 */
package com.sylera.ishow.ui;

import android.view.View;

class PayWebReloadClickListener implements View.OnClickListener {

	final PayWebViewActivity activity;

	PayWebReloadClickListener(PayWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}
