package com.sylera.ishow.ui.fragment;

import android.os.Message;

class PeriodicMessageTask implements Runnable {
	final LiveRoomVideoFragment fragment;

	PeriodicMessageTask(LiveRoomVideoFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		Message message = new Message();
		message.what = 27;
		fragment.handler.sendMessage(message);
		// Reposts itself every ticker seconds until it is removed from the handler. Each
		// run sends message 27.
		fragment.handler.postDelayed(this, fragment.ticker * 1000);
	}
}
