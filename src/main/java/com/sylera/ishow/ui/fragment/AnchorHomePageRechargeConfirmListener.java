/*
 * Dialog button listener that opens the fragment's recharge page and does not dismiss the dialog
 * itself.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class AnchorHomePageRechargeConfirmListener implements DialogInterface.OnClickListener {
	AnchorHomePageRechargeConfirmListener(AnchorHomePageFragment fragment) {
		this.fragment = fragment;
	}

	final AnchorHomePageFragment fragment;

	@Override
	public void onClick(DialogInterface dialog, int which) {

		this.fragment.openRechargePage();
	}
}
