/*
 * Animates the loading bar width every 100 ms until loadingCancelled is set, sending message 18 so
 * the handler applies the shared layoutParams.
 */
package com.sylera.ishow.ui.fragment;

class ProgressWidthThread extends Thread {
	final LiveRoomVideoFragment fragment;
	private final int maxWidth;
	private final int step;
	int progress;

	ProgressWidthThread(LiveRoomVideoFragment fragment, int maxWidth, int step) {
		this.fragment = fragment;
		this.progress = 0;
		this.maxWidth = maxWidth;
		this.step = step;
	}

	public void run() {
		while (!fragment.loadingCancelled) {
			if (this.progress < this.maxWidth) {
				this.progress += this.step;
			} else {
				this.progress = 0;
			}
			// With maxWidth 100 and step 30, the widths run 30, 60, 90, 100 (capped), then 0, and
			// climb again.
			if (this.progress > this.maxWidth) {
				this.progress = this.maxWidth;
			}
			fragment.layoutParams.width = this.progress;
			fragment.handler.sendEmptyMessage(18);
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
