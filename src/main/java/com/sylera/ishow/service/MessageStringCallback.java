/*
 * Relays a response's outcome and text to a Handler: what 0 with msg when errorcode is 1, and what
 * -1 with msg for any other code.
 */
package com.sylera.ishow.service;

import android.os.Handler;

import org.json.JSONObject;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

@SuppressWarnings("serial")
class MessageStringCallback extends AjaxCallback<JSONObject> {
	private final Handler handler;

	MessageStringCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	public void handleResponse(String methodName, JSONObject result, AjaxStatus status) {
		if (result == null) {
			// With no body there is no msg, so the AjaxStatus message describes the transport
			// failure instead.
			handler.sendMessage(handler.obtainMessage(-1, status.getMessage()));
			return;
		}
		if (result.optInt("errorcode") == 1) {
			handler.sendMessage(handler.obtainMessage(0, result.optString("msg")));
		} else {
			handler.sendMessage(handler.obtainMessage(-1,
					result.optString("msg")));
		}
	}

	@Override
	public void callback(String methodName, JSONObject result, AjaxStatus status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
