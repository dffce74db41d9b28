/*
 * Dialog button handler that dismisses the dialog it is attached to and takes no other action for
 * any button.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final SignInFragment fragment;

	DialogDismissListener(SignInFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
