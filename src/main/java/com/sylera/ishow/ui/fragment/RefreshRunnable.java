/*
 * Calls the fragment's removeRedPaper when run, so the removal can be queued as a task.
 */
package com.sylera.ishow.ui.fragment;

class RefreshRunnable implements Runnable {
	final LiveRoomVideoFragment fragment;

	RefreshRunnable(LiveRoomVideoFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.removeRedPaper();
	}
}
