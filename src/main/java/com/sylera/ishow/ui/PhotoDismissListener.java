/*
 * Dialog button handler on the private-photo page that does nothing but dismiss the dialog it
 * belongs to.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class PhotoDismissListener implements DialogInterface.OnClickListener {

	final PrivatePhotoActivity activity;

	PhotoDismissListener(PrivatePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
