/*
 * When run, requests focus for the chat fragment's input field, so chatFragment must already be
 * set.
 */
package com.sylera.ishow.ui;

class MultiRoomFocusRunnable implements Runnable {
	
	final MultiRoomActivity activity;
	
	MultiRoomFocusRunnable(MultiRoomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
	  activity.chatFragment.getInputEdit().requestFocus();
	}
	
}
