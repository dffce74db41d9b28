/*
 * Timer task that runs an optional callback on each tick and then raises the owner's tickCount, so
 * the owner can count ticks whether or not a callback is set.
 */
package chat;

import java.util.TimerTask;

public class HeartbeatTimerTask extends TimerTask {

	final HeartbeatScheduler owner;

	private HeartbeatCallback callback;

	public HeartbeatTimerTask(final HeartbeatScheduler owner, final HeartbeatCallback task) {
		this.owner = owner;
		this.callback = task;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.run();
		}
		// Counts every tick on the timer thread, even with no callback.
		owner.tickCount++;
	}

}
