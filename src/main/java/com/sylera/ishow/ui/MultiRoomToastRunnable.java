/*
 * When run, shows the content in confirm dialog type 3. MultiRoomChatListener.showAlert posts it
 * to the UI thread.
 */
package com.sylera.ishow.ui;

class MultiRoomToastRunnable implements Runnable {
	final MultiRoomChatListener parent;
	private final String content;

	MultiRoomToastRunnable(MultiRoomChatListener parent, String content) {
		this.parent = parent;
		this.content = content;
	}

	public void run() {
		parent.activity.showConfirmDialog(3, content);
	}
}
