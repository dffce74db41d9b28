/*
 * Handles the buy button of the VIP shop. A logged-in user gets a purchase confirmation for the
 * selected month count, and a guest is sent to the host activity's login prompt.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MainActivity;

class BuyClickListener implements View.OnClickListener {
	final VipShopFragment vipShopFragment;

	BuyClickListener(final VipShopFragment vipShopFragment) {
		this.vipShopFragment = vipShopFragment;
	}

	@Override
	public void onClick(View v) {
		if (WoleApplication.getInstance().getUserBean() != null) {
			// Mode 0 buys VIP as type 2 and any other mode buys the show card as type 4. Both pass
			// the month string at selectedIndex and the user's id.
			if (vipShopFragment.mode == 0) {
				// 2-购买VIP
				vipShopFragment.showPayConfirm(2,
						vipShopFragment.monthOptions[vipShopFragment.selectedIndex],
						WoleApplication.getInstance().getUserBean().getUserid());
			} else {
				// 4-购买秀卡
				vipShopFragment.showPayConfirm(4,
						vipShopFragment.monthOptions[vipShopFragment.selectedIndex],
						WoleApplication.getInstance().getUserBean().getUserid());
			}
		} else {
			if (vipShopFragment.getActivity() instanceof MainActivity) {
				((MainActivity) vipShopFragment.getActivity()).showLoginPrompt(6);

			}
			if (vipShopFragment.getActivity() instanceof LiveRoomActivity) {
				((LiveRoomActivity) vipShopFragment.getActivity()).showLogin();
			}
		}
	}
}
