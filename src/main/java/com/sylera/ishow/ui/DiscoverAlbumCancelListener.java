/*
 * Dialog button handler that only dismisses the dialog; it holds the DiscoverAblumActivity but
 * never uses it.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class DiscoverAlbumCancelListener implements DialogInterface.OnClickListener {
	final DiscoverAblumActivity activity;

	DiscoverAlbumCancelListener(DiscoverAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
