/*
 * BroadcastReceiver that finishes the activity given at construction for any intent it receives.
 * Which action it hears depends only on the filter it is registered with.
 */
package com.sylera.ishow.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its activity on the "finish" broadcast that logging out sends.
 */
class BaseActivityFinishReceiver extends BroadcastReceiver {
	final Activity activity;

	BaseActivityFinishReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
