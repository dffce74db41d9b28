/*
 * Confirm-button handler for a dialog on the anchor page that opens the activity's pay page when
 * pressed.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class AnchorDialogConfirmListener implements DialogInterface.OnClickListener {

	final NewAnchorInfoActivity activity;

	AnchorDialogConfirmListener(NewAnchorInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openPayPage();
	}
}
