/*
 * Starts the send-to-friend flow: a logged-in user gets the room number input dialog, and a guest
 * gets the host activity's login.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MainActivity;

class FriendGiftClickListener implements View.OnClickListener {
	final VipShopFragment vipShopFragment;

	FriendGiftClickListener(final VipShopFragment vipShopFragment) {
		this.vipShopFragment = vipShopFragment;
	}

	@Override
	public void onClick(View v) {
		if (WoleApplication.getInstance().getUserBean() != null) {
			vipShopFragment.showInputRoomDialog();
		} else {
			// Only MainActivity and LiveRoomActivity hosts are handled, so under any other host a
			// guest's click has no visible effect.
			if (vipShopFragment.getActivity() instanceof MainActivity) {
				((MainActivity) vipShopFragment.getActivity()).showLoginPrompt(6);

			}
			if (vipShopFragment.getActivity() instanceof LiveRoomActivity) {
				((LiveRoomActivity) vipShopFragment.getActivity()).showLogin();
			}
		}
	}
}
