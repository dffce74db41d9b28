/*
 * Handles message 0, whose obj is a JSON string giving the push server's host "h" and port "p". A
 * host or port that differs from the stored preferences is saved and stops PushService. After
 * that, the message service is always started with false.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.os.Message;

import com.sylera.ishow.service.PushService;
import com.sylera.ishow.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

class MainPushHandler extends Handler {
	final MainActivity activity;

  MainPushHandler(MainActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			try {
	      JSONObject location = new JSONObject((String) msg.obj);
	      // A missing "h" or "p" yields "" or 0 from optString and optInt. Those values are
	      // compared and stored like any other.
	      String host = location.optString("h");
	      int port = location.optInt("p");
	      if (!activity.preferences.getMqttHost().equalsIgnoreCase(host) ||
	          activity.preferences.getMqttPort() != port) {
	        activity.preferences.setMqttHost(host);
	        activity.preferences.setMqttPort(port);
	        PushService.stop(activity);
	      }
      } catch (JSONException e) {
	      e.printStackTrace();
	      AppLog.debug("======PUSH PORT ERROR=======");
      }
			// This call sits outside the try, so the service starts even when the JSON fails to
			// parse.
			activity.startMessageService(false);
			break;
		}
	}
}
