/*
 * On errorcode 1, sends a Handler what 0 with a JSON payload; otherwise, including for a null
 * body, sends an empty what -1.
 */
package com.sylera.ishow.service;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

@SuppressWarnings("serial")
class SendDataCallback extends AjaxCallback<JSONObject> {
	private final int mode;
	private final Handler handler;

	SendDataCallback(int mode, Handler handler) {
		super();
		this.mode = mode;
		this.handler = handler;
	}

	public void handleResponse(String methodName, JSONObject result, AjaxStatus status) {
		if (result != null && result.optInt("errorcode") == 1) {
			// A negative mode sends only the data object, which is null when that key is missing
			// or is not an object; zero or a positive mode sends the whole response.
			if (mode < 0) {
				Message msg = handler.obtainMessage(0, result.optJSONObject("data"));
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage(0, result);
				handler.sendMessage(msg);
			}
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	@Override
	public void callback(String methodName, JSONObject result, AjaxStatus status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
