/*
 * Debounces the notification switch on a background thread. It then posts the final noticeEnabled
 * value to noticeHandler and clears syncThread, so the next toggle starts a new thread.
 */
package com.sylera.ishow.ui.fragment;

class NoticeSyncRunnable implements Runnable {

	public NoticeSyncRunnable(NoticeCheckListener listener) {
		this.listener = listener;
	}

	final NoticeCheckListener listener;

	@Override
	public void run() {
		// waits until the switch has stayed unchanged for a second
		do {
			// Example: a toggle at 0s sets the state; the loop sets it to 0 and sleeps. A second
			// toggle at 0.5s sets it again, so the check at 1s loops once more, and the loop exits
			// at 2s.
			if (listener.f.noticeState <= 0) {
				break;
			}
			listener.f.noticeState = 0;

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		} while (true);
		listener.f.noticeHandler.sendMessage(listener.f.noticeHandler
				.obtainMessage(0,
						Boolean.valueOf(listener.f.noticeEnabled)));
		listener.f.syncThread = null;
	}
}
