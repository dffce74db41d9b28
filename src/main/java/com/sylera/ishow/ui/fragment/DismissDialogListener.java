/*
 * Dialog button handler that only dismisses the dialog; the ActivityListFragment reference it
 * holds is never read.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements
		DialogInterface.OnClickListener {
	final ActivityListFragment fragment;

	DismissDialogListener(ActivityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
