/*
 * Relays a token to a Handler: what 0 with the token when the reply's status key, not errorcode,
 * is 1, and otherwise what -1 with an error text.
 */
package com.sylera.ishow.service;

import android.os.Handler;

import org.json.JSONObject;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

@SuppressWarnings("serial")
class TokenCallback extends AjaxCallback<JSONObject> {
	private final Handler handler;

	TokenCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	public void handleResponse(String methodName, JSONObject result, AjaxStatus status) {
		if (result != null && result.optInt("status") == 1) {
			handler.sendMessage(handler.obtainMessage(0,
					result.optString("token", "")));
		} else {
			// The error text is the body's msg, or the AjaxStatus message when no body arrived.
			handler.sendMessage(handler.obtainMessage(-1,
					result != null ? result.optString("msg") : status.getMessage()));
		}

	}

	@Override
	public void callback(String methodName, JSONObject result, AjaxStatus status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
