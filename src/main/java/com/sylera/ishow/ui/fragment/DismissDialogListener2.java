package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

/**
 * Closes the low-balance prompt without opening the pay page.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final VipShopFragment vipShopFragment;

	DismissDialogListener2(final VipShopFragment vipShopFragment) {
		this.vipShopFragment = vipShopFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
