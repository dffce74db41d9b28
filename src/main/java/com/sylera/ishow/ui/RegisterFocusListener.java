/*
 * Checks the typed account name with the server when the user-name field loses focus, and reports
 * the result to the activity.
 */
package com.sylera.ishow.ui;

import android.view.View;

import com.sylera.ishow.service.ShowApi;

/**
 * 注册页获取焦点监听
 */
class RegisterFocusListener implements View.OnFocusChangeListener {
	final RegisterActivity activity;

	RegisterFocusListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus and an empty field both skip the request.
		if (!hasFocus)
			if (!activity.userName.getText().toString().equals("")) {
				ShowApi.checkAccount(activity.requestDao,
						activity.userName.getText().toString(), 18, activity);
			}
	}
}
