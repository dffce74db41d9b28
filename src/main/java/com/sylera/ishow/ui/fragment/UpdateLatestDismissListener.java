/*
 * OK button of the already-latest dialog shown by UpdateCheckCallback; it only dismisses that
 * dialog.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class UpdateLatestDismissListener implements DialogInterface.OnClickListener {

	public UpdateLatestDismissListener(UpdateCheckCallback updateCheckCallback) {
		owner = updateCheckCallback;
	}

	final UpdateCheckCallback owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
