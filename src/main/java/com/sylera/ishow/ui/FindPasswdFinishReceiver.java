/*
 * Broadcast receiver that finishes FindPasswdByNameActivity on any intent it receives. Which
 * actions reach it depends on the filter it is registered with.
 */
package com.sylera.ishow.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FindPasswdFinishReceiver extends BroadcastReceiver {
	final FindPasswdByNameActivity activity;

	FindPasswdFinishReceiver(FindPasswdByNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.finish();
	}
}
