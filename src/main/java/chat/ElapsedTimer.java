/*
 * Counts elapsed time in whole seconds on a Handler and reports each tick through TimeListener.
 * stop pauses the count and keeps the total; reset also sets it back to zero.
 */
package chat;

import android.os.Handler;

/**
 * 计时器
 */
public class ElapsedTimer {
	Handler handler = new Handler();
	long elapsedMillis;
	TimeListener listener;
	private Runnable ticker = new ElapsedTicker(this);

	public ElapsedTimer(TimeListener listener) {
		this.listener = listener;
	}

	public void start() {
		handler.postDelayed(ticker, 1000);
	}
	public void stop() {
		handler.removeCallbacks(ticker);
	}
	public void reset(){
		stop();
		elapsedMillis = 0;
	}
	
	public long getElapsedMillis() {
		return elapsedMillis;
	}
}
