/*
 * Dialog button handler that only dismisses the dialog; the MineFragment reference it holds is
 * never read.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class ChoiceDialogDismissListener implements
		DialogInterface.OnClickListener {
	final MineFragment fragment;

	ChoiceDialogDismissListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
