/*
 * Click listener that only finishes ChangePasswdActivity, so any view it is set on closes the
 * screen.
 */
package com.sylera.ishow.ui;

import android.view.View;

/**
 * The title bar's back button: closes the password change screen.
 */
class LoginTask implements View.OnClickListener {
	final ChangePasswdActivity activity;

	LoginTask(ChangePasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
