/*
 * Delayed task that closes the live room activity held by its SysMsgNotifier, unless that activity
 * is null or already finishing.
 */
package com.g.a.liveroom;

class AutoFinishRunnable implements Runnable {
	final SysMsgNotifier owner;

	AutoFinishRunnable(SysMsgNotifier owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.roomActivity != null
				&& !owner.roomActivity.isFinishing()) {
			owner.roomActivity.finish();
		}

	}
}
