/*
 * Dialog button listener that only dismisses the dialog; the fragment it holds is not used in
 * onClick.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class AnchorHomePageRechargeCancelListener implements DialogInterface.OnClickListener {
	AnchorHomePageRechargeCancelListener(AnchorHomePageFragment fragment) {
		this.fragment = fragment;
	}

	final AnchorHomePageFragment fragment;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
