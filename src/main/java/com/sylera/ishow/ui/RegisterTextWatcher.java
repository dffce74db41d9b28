/*
 * TextWatcher that reacts only after each change; the before and during callbacks do nothing.
 */
package com.sylera.ishow.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Editing the user name hides the "name taken" hint of the last check; the next check runs when
 * the field loses focus.
 */
class RegisterTextWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs on every edit, even one that restores the name that was checked, so the hint stays
		// hidden until the next check shows it.
		activity.userNameExistTv.setVisibility(View.GONE);
	}
}
