/*
 * Handler bound to LiveRoomVideoFragment that reads only arg1; msg.what is ignored.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Gets the number of banner messages left (arg1) after removeFirst; an empty queue pauses and
 * hides the gift banner until addBannerMessage shows it again.
 */
class BannerCountHandler extends Handler {
	final LiveRoomVideoFragment fragment;

	BannerCountHandler(LiveRoomVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// A count of 0 or less pauses and hides the banner. The null check skips the work when
		// giftScrollView is null.
		if (msg.arg1 <= 0 && fragment.giftScrollView != null) {
			fragment.giftScrollView.setPauseScrollView(true);
			fragment.giftScrollView.setVisibility(View.GONE);
		}
	}
}
