package chat;

import java.util.TimerTask;

public class HeartbeatTask2 extends TimerTask {

	final HeartbeatScheduler owner;

	private Task2 callback;

	public HeartbeatTask2(final HeartbeatScheduler owner, final Task2 task) {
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
