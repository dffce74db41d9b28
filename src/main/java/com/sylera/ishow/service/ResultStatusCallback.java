/*
 * Sends a Handler an empty what 1 when errorcode is 1 or -2 and an empty what -1 otherwise, so -2
 * counts as success here.
 */
package com.sylera.ishow.service;

import android.os.Handler;

import org.json.JSONObject;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

@SuppressWarnings("serial")
class ResultStatusCallback extends AjaxCallback<JSONObject> {
	private final Handler handler;

	ResultStatusCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	public void handleResponse(String methodName, JSONObject result, AjaxStatus status) {
		// A null body is read as code 0 and so reports -1.
		int errorcode = result == null ? 0 : result.optInt("errorcode");
		if (errorcode == 1 || errorcode == -2) {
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
