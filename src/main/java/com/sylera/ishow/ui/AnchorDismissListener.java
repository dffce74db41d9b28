/*
 * Dialog button handler on the anchor page whose only effect is dismissing the dialog it was
 * clicked in.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class AnchorDismissListener implements DialogInterface.OnClickListener {

	final NewAnchorInfoActivity activity;

	AnchorDismissListener(NewAnchorInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
