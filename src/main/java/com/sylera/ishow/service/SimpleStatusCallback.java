/*
 * Sends a Handler an empty what 1 when the response has errorcode 1, and an empty what -1 for a
 * null body or any other code. callback forwards to handleResponse.
 */
package com.sylera.ishow.service;

import android.os.Handler;

import org.json.JSONObject;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

@SuppressWarnings("serial")
class SimpleStatusCallback extends AjaxCallback<JSONObject> {
	private final Handler handler;

	SimpleStatusCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	public void handleResponse(String methodName, JSONObject result, AjaxStatus status) {
		if (result != null && result.optInt("errorcode") == 1) {
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	@Override
	public void callback(String methodName, JSONObject result, AjaxStatus status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
