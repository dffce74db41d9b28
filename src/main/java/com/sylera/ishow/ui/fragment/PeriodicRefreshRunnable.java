/*
 * Drives the chat fragment's sun card poll: each run sends message 4 to its handler, then reposts
 * itself refreshInterval seconds later.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Message;

class PeriodicRefreshRunnable implements Runnable {

	final RoomChatFragment owner;

	PeriodicRefreshRunnable(final RoomChatFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 4;
		owner.handler.sendMessage(message);
		owner.handler.postDelayed(this, owner.refreshInterval * 1000);
	}
}
