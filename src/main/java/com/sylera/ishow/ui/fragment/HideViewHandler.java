/*
 * Hides the fragment's gift scroll view when a message arrives with arg1 equal to 0 and the view
 * exists and is shown; any other arg1 value changes nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideViewHandler extends Handler {
	final LiveRoomVideoFragment fragment;

	HideViewHandler(LiveRoomVideoFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.arg1 == 0) {
			if ((fragment.giftScrollView != null) && fragment.giftScrollView.isShown()) {
				fragment.giftScrollView.setVisibility(View.GONE);
			}
		}
	}
}
