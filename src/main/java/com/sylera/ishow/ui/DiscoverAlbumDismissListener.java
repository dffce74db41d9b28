/*
 * Dialog button handler whose only effect is dismissing the dialog; the stored activity reference
 * is not used.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class DiscoverAlbumDismissListener implements DialogInterface.OnClickListener {
	final DiscoverAblumActivity activity;

	DiscoverAlbumDismissListener(DiscoverAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
