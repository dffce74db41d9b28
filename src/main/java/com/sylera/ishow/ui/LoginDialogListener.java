/*
 * Dialog button handler on the album page that opens LoginActivity for a result under request code
 * 1111, then closes the dialog.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogListener implements DialogInterface.OnClickListener {

	final AlbumActivity activity;

	LoginDialogListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent, 1111);
		dialog.dismiss();
	}
}
