/*
 * Runnable posted on BindPhoneActivity's handler, which reposts itself every 1000 ms while seconds
 * remain.
 */
package com.sylera.ishow.ui;

/**
 * One second of the send-code countdown: shows the seconds left and posts itself again; at zero
 * the button reads 获取验证码 again and can be used.
 */
class ImageLoadTask implements Runnable {
	final BindPhoneActivity activity;

	ImageLoadTask(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Decrements before showing: from 60 the first run shows 59s. The run that reaches 0
		// resets the count to 60, ready for the next send.
		activity.countdownSeconds--;
		if (activity.countdownSeconds > 0) {
			activity.verifyButton.setText(activity.countdownSeconds + "s");
			activity.handler.postDelayed(this, 1000);
		} else {
			activity.countdownSeconds = 60;
			activity.verifyButton.setText("获取验证码");
			activity.setVerifyEnabled(true);
		}
	}
}
