/*
 * A dialog button handler that dismisses its dialog on any button. It has the same behaviour as
 * MainDialogCancelListener.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class MainDialogDismissListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	MainDialogDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
