/*
 * Reloads the valid-code image when the password field loses focus and no image has loaded yet.
 */
package com.sylera.ishow.ui;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	PasswordFocusListener(LoginActivity loginactivity) {
		super();
		activity = loginactivity;
	}

	@Override
	public void onFocusChange(View view, boolean flag) {
		// An image already shown is kept, so it is not replaced on each focus loss.
		if (!flag && activity.validCodeImage.getDrawable() == null) {
			activity.refreshValidCode();
		}
	}
}
