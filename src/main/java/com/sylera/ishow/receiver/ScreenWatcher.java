/*
 * Registers one receiver for screen-on and screen-off on the first setListener call and
 * unregisters it in release.
 */
package com.sylera.ishow.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its ScreenStateListener when the screen goes on or off, from setListener until release.
 */
public class ScreenWatcher {

	private final Context context;
	private ScreenStateReceiver receiver;
	/**
	 * Package-visible so ScreenStateReceiver, which is given this watcher, can reach the listener.
	 */
	ScreenStateListener screenStateListener;

	public ScreenWatcher(Context context) {
		this.context = context;
	}

	public void setListener(ScreenStateListener listener) {
		screenStateListener = listener;
		// Later calls only swap the listener, so the receiver is never registered twice.
		if (receiver == null) {
			receiver = new ScreenStateReceiver(this);
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			context.registerReceiver(receiver, filter);
		}
	}

	public void release() {
		// A second release does nothing; a later setListener registers a new receiver.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
