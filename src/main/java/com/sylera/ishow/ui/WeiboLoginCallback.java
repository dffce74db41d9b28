/*
 * Click listener that calls submitPasswordChange on ChangePasswdActivity; the clicked view is not
 * used.
 */
package com.sylera.ishow.ui;

import android.view.View;

/**
 * The change button: sends the new password.
 */
class WeiboLoginCallback implements View.OnClickListener {
	final ChangePasswdActivity activity;

	WeiboLoginCallback(ChangePasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitPasswordChange();
	}
}
