/*
 * When handling any message, scrolls the public chat list to its last row, but only once the
 * adapter holds more than seven items.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;

class ChatScrollHandler extends Handler {
	final PublicChatFragment fragment;

	ChatScrollHandler(PublicChatFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		if (fragment.adapter.getCount() > 7) {
			fragment.chatList.setSelection(fragment.adapter.getCount() - 1);
		}
		super.handleMessage(msg);
	}
}
