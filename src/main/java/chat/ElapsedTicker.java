/*
 * Adds one second to its ElapsedTimer, passes the formatted total to the listener, and posts
 * itself again after 1000 ms. It keeps repeating until the timer removes it.
 */
package chat;

class ElapsedTicker implements Runnable {
	final ElapsedTimer owner;

	ElapsedTicker(ElapsedTimer timer) {
		this.owner = timer;
	}

	@Override
	public void run() {
		owner.elapsedMillis += 1000;
		String formatTime = TimeFormatter.formatDuration(owner.elapsedMillis);
		if (owner.listener != null) {
			owner.listener.onTimeChanged(formatTime);
		}
		owner.handler.postDelayed(this, 1000);
	}
}
