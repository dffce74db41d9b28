/*
 * Runnable that, when run, asks the activity's videoFragment to remove its drawing; nothing
 * happens while that fragment is null.
 */
package com.sylera.ishow.ui;

/**
 * Ends a draw-and-guess round once its answer has been shown: the drawing panel goes away.
 */
class AnswerClearTask implements Runnable {
	final LiveRoomActivity activity;

	AnswerClearTask(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.videoFragment != null) {
			activity.videoFragment.removeDrawPic();
		}
	}
}
