/*
 * Checks no action: any broadcast it gets is logged and passed to PushService.start2, which sends
 * the service an ACTION_START intent.
 */
package com.sylera.ishow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sylera.ishow.service.PushService;

/**
 * 接收系统启动完成的Receiver
 */
public class BootBroadCastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("BootBroadCastReceiver", "BootBroadCastReceiver get a boot message");
		PushService.start2(context);
	}
}
