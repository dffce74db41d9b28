/*
 * Dismisses whichever dialog delivered the click, whatever button was pressed. Nothing else
 * happens.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

/**
 * Closes the low-balance prompt without opening the pay page.
 */
class VipShopRechargeCancelListener implements DialogInterface.OnClickListener {
	final VipShopFragment vipShopFragment;

	VipShopRechargeCancelListener(final VipShopFragment vipShopFragment) {
		this.vipShopFragment = vipShopFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
