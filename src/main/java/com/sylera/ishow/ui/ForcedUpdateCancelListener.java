/*
 * A dialog button handler. When version.getForced() returns 1 it finishes the main activity
 * instead of closing the dialog; any other value only dismisses the dialog.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

import com.sylera.ishow.bean.Version;

class ForcedUpdateCancelListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;
	private final Version version;

	ForcedUpdateCancelListener(MainActivity activity, Version version) {
		this.activity = activity;
		this.version = version;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (version.getForced() == 1) {
			activity.finish();
		} else {
			dialog.dismiss();
		}
	}
}
