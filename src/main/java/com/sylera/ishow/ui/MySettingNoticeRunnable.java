/*
 * Worker that waits for the notice switch to settle, then posts the final state to noticeHandler
 * and clears noticeThread.
 */
package com.sylera.ishow.ui;

class MySettingNoticeRunnable implements Runnable {

	final MySettingNoticeCheckListener parent;
	
	MySettingNoticeRunnable(MySettingNoticeCheckListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// 等待开关在一秒内不再被切换后再发送结果
		while (parent.activity.noticeCountdown > 0) {
			// Example: the worker starts at 0 s and a toggle comes at 0.5 s; at 1 s the count is
			// positive again, so it loops and sends at about 2 s.
			parent.activity.noticeCountdown = 0;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		parent.activity.noticeHandler.sendMessage(parent.activity.noticeHandler
				.obtainMessage(0, parent.activity.noticeEnabled));
		parent.activity.noticeThread = null;
	}
	
}
