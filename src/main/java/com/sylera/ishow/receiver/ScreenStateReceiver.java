/*
 * Forwards SCREEN_ON and SCREEN_OFF broadcasts to the owning ScreenWatcher's screenStateListener,
 * which must be non-null when one arrives. Other actions are only stored in lastAction, and null
 * intents are ignored.
 */
package com.sylera.ishow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 屏幕亮暗的广播接收器
 */
class ScreenStateReceiver extends BroadcastReceiver {
	private String lastAction = null;


	final ScreenWatcher owner;
	ScreenStateReceiver(ScreenWatcher owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			lastAction = intent.getAction();

			if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                owner.screenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                owner.screenStateListener.onScreenOff();
            }
		}
	}
}
