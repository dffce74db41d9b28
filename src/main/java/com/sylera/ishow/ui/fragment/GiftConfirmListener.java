/*
 * Positive button of the gift confirmation dialog; it sends the gift to the room id that was
 * captured when the dialog was built.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class GiftConfirmListener implements DialogInterface.OnClickListener {
	private final String roomId;
	final VipShopFragment vipShopFragment;

	GiftConfirmListener(final VipShopFragment vipShopFragment,
			String roomId) {
		this.vipShopFragment = vipShopFragment;
		this.roomId = roomId;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// 确定赠送
		if (vipShopFragment.mode == 0) {
			// mode and selectedIndex are read when the button is pressed, so the month count sent
			// is whichever tab is selected at that moment.
			vipShopFragment.sendVipGift(
					vipShopFragment.monthOptions[vipShopFragment.selectedIndex],
					roomId);
		} else {
			vipShopFragment.sendXiuCardGift(
					vipShopFragment.monthOptions[vipShopFragment.selectedIndex],
					roomId);
		}
		arg0.dismiss();
	}
}
