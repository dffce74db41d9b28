/*
 * Dialog button handler that starts LoginActivity for a result with request code 1111, which comes
 * back in the activity's onActivityResult, and then dismisses the dialog.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;
import android.content.Intent;

class DiscoverAlbumLoginListener implements DialogInterface.OnClickListener {
	final DiscoverAblumActivity activity;

	DiscoverAlbumLoginListener(DiscoverAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.activity, LoginActivity.class);
		activity.startActivityForResult(intent, 1111);
		dialog.dismiss();
	}

}
