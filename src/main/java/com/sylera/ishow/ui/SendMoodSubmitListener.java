/*
 * Submit click handler: it first calls registerNetReceiver on the activity, then hides the emoji
 * keyboard.
 */
package com.sylera.ishow.ui;

import android.view.View;

class SendMoodSubmitListener implements View.OnClickListener {
	final SendMoodActivity activity;

	SendMoodSubmitListener(SendMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.registerNetReceiver();
		activity.hideEmojiKeyboard();
	}

}
