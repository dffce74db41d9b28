package com.sylera.ishow.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every broadcast, whatever its action or extras, requests the IM account again and logs in with it.
 */
class MainReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadUserExtInfo();
	}
}
