/*
 * Relays the data field of a JSON response to an Android Handler: what 0 with data as a String
 * when errorcode is 1, otherwise an empty what -1.
 */
package com.sylera.ishow.service;

import android.os.Handler;

import org.json.JSONObject;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

@SuppressWarnings("serial")
class DataCallback extends AjaxCallback<JSONObject> {
	private final Handler handler;

	DataCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	public void handleResponse(String methodName, JSONObject result, AjaxStatus status) {
		if (result != null && result.optInt("errorcode") == 1) {
			handler.sendMessage(handler.obtainMessage(0,
					result.optString("data")));
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	@Override
	public void callback(String methodName, JSONObject result, AjaxStatus status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
