/*
 * Dialog button handler that opens the pay page through DiscoverAblumActivity.openPayPage; it does
 * not dismiss the dialog itself.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class DiscoverAlbumClickListener implements DialogInterface.OnClickListener {
	final DiscoverAblumActivity activity;

	DiscoverAlbumClickListener(DiscoverAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.openPayPage();
	}
}
