package com.sylera.ishow.ui;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {

	final PayWebViewActivity activity;

	ReloadClickListener2(PayWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}
