/*
 * Passes a type reply to GiftManager.cacheGiftTypes.
 */
package com.sylera.ishow.util;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class GiftTypeHandler extends Handler {
	final GiftManager manager;

	GiftTypeHandler(GiftManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// Only what 0 is handled, and its obj must be a JSONObject.
		case 0:
			JSONObject json = (JSONObject) msg.obj;

			manager.cacheGiftTypes(json);
			

			break;

		default:
			break;
		}

	}
}
