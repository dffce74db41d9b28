/*
 * Runs a heartbeat callback on a java.util.Timer: start schedules the task after 30 seconds, then
 * every 9 seconds.
 */
package chat;

import java.util.Timer;

public class HeartbeatScheduler {

	private static Timer timer;
	private HeartbeatTimerTask task;
	private HeartbeatCallback callback;
	int tickCount = 0;

	public HeartbeatScheduler(HeartbeatCallback task) {
		// The timer field is static, so building a new scheduler cancels the timer of any earlier
		// instance.
		stop();
		this.callback = task;
		timer = new Timer();
		this.task = new HeartbeatTimerTask(this,task);
	}

	public void start() {
		timer.schedule(this.task, 30000, 9000);
	}

	public void stop() {
		if (timer != null) {
			callback=null;
			timer.cancel();
			timer=null;
		}
		task=null;
	}
}
