/*
 * Logs each broadcast's action and starts PushService through start2, unless the stored
 * "SERVICE_NAME" preference is true, in which case it does nothing more.
 */
package com.sylera.ishow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sylera.ishow.util.AppPreferences;
import com.sylera.ishow.service.PushService;

public class SolnotorReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e(SolnotorReceiver.class.getSimpleName(), intent.getAction());
		if (AppPreferences.getInstance().getBoolean("SERVICE_NAME", false)) {
			
		} else {
			// start
			PushService.start2(context);
		}
	}
}
