/*
 * Acts on two outcome messages on the thread that created the handler. what 0 carries a String
 * that gets a solnotor/ prefix, is stored as the device id in AppPreferences, and is followed by a
 * call to PushService.start2. what -1 carries an error text and sets ShowApi.enabled back to
 * autoStart.
 */
package com.sylera.ishow.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sylera.ishow.util.AppLog;
import com.sylera.ishow.util.AppPreferences;

class MqttStartHandler extends Handler {
	private final boolean autoStart;
	private final Context context;

	MqttStartHandler(Context context, boolean autoStart) {
		super();
		this.context = context;
		this.autoStart = autoStart;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String device = "solnotor/" + (String) msg.obj;
			AppLog.logWithTag(PushService.class.getSimpleName(),
					"======MQTTSTART=======");
			AppPreferences perfs = AppPreferences.getInstance();
			perfs.setDeviceId(device);
			AppLog.info("SolnotorSetting=" + perfs.getDeviceId());
			PushService.start2(context);
			break;
		case -1:
			String errorMsg = (String) msg.obj;
			ShowApi.enabled = autoStart;
			AppLog.debug(" startMqtt MQTTERROR :" + errorMsg);
			break;
		default:
			break;
		}
	}
}
