/*
 * Drives the draw picture panel's clock as 00:ss, updating only when 61 seconds or less remain and
 * showing 00:00 when the count finishes; an update is skipped while the panel is null.
 */
package com.sylera.ishow.ui.fragment;

import android.os.CountDownTimer;

class ClockCountDownTimer extends CountDownTimer {
	final LiveRoomVideoFragment fragment;

	public ClockCountDownTimer(LiveRoomVideoFragment fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	public void onFinish() {
		String str = String.format("00:%s", new Object[] { "00" });
		if (this.fragment.drawPicPanel != null) {
			this.fragment.drawPicPanel.setClock(str);
		}
	}

	public void onTick(long millisUntilFinished) {
		Object text;
		if (millisUntilFinished <= 61000L) {
			long l = millisUntilFinished / 1000L;
			if (this.fragment.drawPicPanel != null) {
				String format = "00:%s";
				Object[] arg = new Object[1];
				// Seconds below ten get a leading zero: 7000 ms gives 7 and shows 00:07, while
				// 45000 ms shows 00:45.
				text = l / 10L == 0L ? "0" + l : new StringBuilder(String.valueOf(l));
				arg[0] = text;
				text = String.format(format, arg);
				this.fragment.drawPicPanel.setClock((String) text);
			}
		}
	}
}
