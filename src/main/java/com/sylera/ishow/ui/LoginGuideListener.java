/*
 * For LOGIN_NORMAL, LOGIN_WEBO and LOGIN_QQ, a successful login calls the activity's
 * onSendFinished; any other login type is ignored.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.request.LoginListener;
import com.sylera.ishow.request.LoginType;

class LoginGuideListener implements LoginListener {

	final LoginGuideRunnable parent;

	LoginGuideListener(LoginGuideRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onLoginSuccess(LoginType type) {
		switch (type) {
		case LOGIN_NORMAL:
		case LOGIN_WEBO:
		case LOGIN_QQ:
			parent.activity.onSendFinished();
			break;
		default:
			break;
		}
	}

}
