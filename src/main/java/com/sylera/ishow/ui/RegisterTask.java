/*
 * Runnable that delegates to the activity's showSoftkeyboard, passing firstPassword as the field
 * to focus.
 */
package com.sylera.ishow.ui;

/**
 * Posted once the screen is built: opens the soft keyboard on the first password field.
 */
class RegisterTask implements Runnable {
	final ChangePasswdActivity activity;

	RegisterTask(ChangePasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showSoftkeyboard(activity.firstPassword);
	}
}
