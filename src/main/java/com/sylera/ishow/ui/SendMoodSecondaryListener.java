/*
 * View click handler that forwards every click on its view to the activity's noop method.
 */
package com.sylera.ishow.ui;

import android.view.View;

class SendMoodSecondaryListener implements View.OnClickListener {

	final SendMoodActivity activity;

	SendMoodSecondaryListener(SendMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.noop();
	}
}
