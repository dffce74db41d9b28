/*
 * Cancel button of the new-version dialog built by UpdateCheckCallback; it only dismisses the
 * dialog.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {

	public UpdateCancelListener(UpdateCheckCallback settingsFragment) {
		owner = settingsFragment;
	}

	final UpdateCheckCallback owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
