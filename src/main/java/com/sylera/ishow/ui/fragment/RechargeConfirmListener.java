/*
 * Positive button of the low-balance dialog; it opens the payment web page through the fragment's
 * openPayPage.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class RechargeConfirmListener implements DialogInterface.OnClickListener {
	final VipShopFragment vipShopFragment;

	RechargeConfirmListener(final VipShopFragment vipShopFragment) {
		this.vipShopFragment = vipShopFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		vipShopFragment.openPayPage();
	}
}
