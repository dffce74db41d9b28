/*
 * Turns message 4, posted by the periodic runnable, into a sun card request on the chat fragment;
 * other messages are ignored.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;

class RoomRefreshHandler extends Handler {

	final RoomChatFragment owner;

	RoomRefreshHandler(final RoomChatFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		final int what = msg.what;
		if (what == 4) {
			owner.requestRefresh();
		}
	}

}
