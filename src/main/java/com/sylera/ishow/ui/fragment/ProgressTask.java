/*
 * Timer task that startProgressAnimation runs every 30 ms. It never changes the drawable's level
 * itself; it reads the level and posts step or finish messages to ProgressHandler. Once the level
 * reaches 10000 it posts the finish message and cancels its own Timer, which ends the reveal.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.drawable.ClipDrawable;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

class ProgressTask extends TimerTask {
	final ShakeFragment fragment;
	private final ClipDrawable drawable;
	private final Timer timer;
	private final Handler handler;

	ProgressTask(ShakeFragment fragment, ClipDrawable drawable, Handler handler, Timer timer) {
		this.fragment = fragment;
		this.drawable = drawable;
		this.handler = handler;
		this.timer = timer;
	}

	@Override
	public void run() {
		if (drawable.getLevel() >= 10000) {
			handler.sendEmptyMessage(4660);
			// Cancelling the Timer from inside its task lets this run finish and stops all later
			// runs.
			timer.cancel();
			return;
		}
		handler.sendEmptyMessage(4659);
	}
}
