/*
 * On each tick, shows the time left in the count down dialog as hh:mm:ss, and dismisses that
 * dialog when the count finishes.
 */
package com.sylera.ishow.ui.fragment;

import android.os.CountDownTimer;

class LeaveTimeCountDownTimer extends CountDownTimer {
	final LiveRoomVideoFragment fragment;

	LeaveTimeCountDownTimer(LiveRoomVideoFragment fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	public void onFinish() {
		fragment.countDownDialog.dismiss();
	}

	public void onTick(long l) {
		// Whole seconds are split into hours, minutes and seconds, and each value under ten is
		// padded with a zero: 3725000 ms is 3725 s, which shows as 01:02:05.
		int i = (int) (l / 1000L);
		int j = i / 3600;
		int k = (i - j * 3600) / 60;
		int m = i - j * 3600 - k * 60;
		String timeString = String.format("%s:%s:%s", new Object[] { Integer.valueOf(j / 10) == 0 ? "0" + j : Integer.valueOf(j), Integer.valueOf(k / 10) == 0 ? "0" + k : Integer.valueOf(k),
				Integer.valueOf(m / 10) == 0 ? "0" + m : Integer.valueOf(m) });
		fragment.countDownDialog.setLeaveTimeText(timeString);
	}
}
