/*
 * Counts down to showing a red paper in the live room video fragment. Each tick writes the
 * remaining whole seconds, formatted by CommonUtils2, into the fragment's countdown text. When the
 * count finishes, it removes the countdown and calls showRedPaper with the activity, result code
 * and request id it was built with.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.os.CountDownTimer;

import com.sylera.ishow.util.CommonUtils2;

class ActivityCountDownTimer extends CountDownTimer {
	final LiveRoomVideoFragment fragment;
	private final Activity activity;
	private final int resultCode;
	private final int requestId;

	ActivityCountDownTimer(LiveRoomVideoFragment fragment, long millisInFuture, long countDownInterval, Activity activity, int resultCode,
			int requestId) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
		this.activity = activity;
		this.resultCode = resultCode;
		this.requestId = requestId;
	}

	public void onFinish() {
		fragment.removeRedPaperCountdown();
		fragment.showRedPaper(activity, resultCode, requestId);
	}

	public void onTick(long l) {
		// Integer division drops the part second, so 4999 ms left is shown as 4 seconds.
		fragment.redPaperCountdownText.setText(CommonUtils2.formatSeconds(l / 1000L));
	}
}
