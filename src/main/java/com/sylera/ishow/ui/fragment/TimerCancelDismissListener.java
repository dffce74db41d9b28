/*
 * When the dialog is dismissed, cancels the fragment's countDownTimer if there is one, so the
 * timer makes no further callbacks after the dialog is gone.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class TimerCancelDismissListener implements DialogInterface.OnDismissListener {
	final LiveRoomVideoFragment fragment;

	TimerCancelDismissListener(LiveRoomVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (fragment.countDownTimer != null) {
			fragment.countDownTimer.cancel();
		}
	}
}
