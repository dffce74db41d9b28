/*
 * Single-method callback that HeartbeatTimerTask runs on each timer tick.
 */
package chat;

/**
 * Callback with no arguments and no result.
 */
public interface HeartbeatCallback {
	public void run();
}
