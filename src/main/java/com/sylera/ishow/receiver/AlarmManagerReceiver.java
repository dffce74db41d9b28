/*
 * Starts a repeating one-minute alarm. The first ALARM_INTERVAL broadcast this receiver instance
 * handles schedules a repeating broadcast of that same action back to AlarmManagerReceiver.
 */
package com.sylera.ishow.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 接收Alarm消息的Receiver
 */
public class AlarmManagerReceiver extends BroadcastReceiver {
	private boolean alarmStarted;
	private AlarmManager alarmManager;
	private int intervalMillis = 60000;

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.sylera.ishow.action.ALARM_INTERVAL".equals(intent.getAction())) {
			Log.e("AlarmManagerReceiver", "receiver a Alarm msg");
			// alarmStarted belongs to this instance, so only a reused instance skips scheduling
			// again.
			if (!this.alarmStarted) {
				this.alarmManager = ((AlarmManager) context
						.getSystemService("alarm"));

				Intent mIntent = new Intent();
				mIntent.setClass(context, AlarmManagerReceiver.class);
				mIntent.setAction("com.sylera.ishow.action.ALARM_INTERVAL");
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						context, 0, mIntent, 134217728);

				// The first firing comes intervalMillis (60000 ms) after now, then every 60000 ms
				// after that.
				this.alarmManager.setRepeating(0, System.currentTimeMillis()
						+ intervalMillis, this.intervalMillis, pendingIntent);
				this.alarmStarted = true;
			}
		}
	}
}
