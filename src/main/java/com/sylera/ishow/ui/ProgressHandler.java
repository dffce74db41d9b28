/*
 * Handler bound to WebActivity; any other message, or a dialog that is already closed, is ignored.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1, a finished page load, closes the activity's progress dialog.
 */
class ProgressHandler extends Handler {
	final WebActivity activity;

	ProgressHandler(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The isShowing check keeps a second finished load from dismissing a dialog that is
		// already gone.
		if (msg.what == 1 && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
