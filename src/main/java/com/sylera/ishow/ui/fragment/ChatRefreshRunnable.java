/*
 * While the fragment's refreshing flag is true, asks the public chat list to redraw about every
 * 100 ms; postInvalidate lets this background thread make that request.
 */
package com.sylera.ishow.ui.fragment;

class ChatRefreshRunnable implements Runnable {
	final PublicChatFragment fragment;

	ChatRefreshRunnable(PublicChatFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		while (this.fragment.refreshing) {
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (fragment.chatList != null) {
				fragment.chatList.postInvalidate();
			}
		}

	}
}
