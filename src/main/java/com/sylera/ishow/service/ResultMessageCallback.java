/*
 * Maps a response to a Result whose object is the trimmed msg and whose arg1 signals the outcome,
 * tagged with the requestCode. callback forwards to handleResponse, and a null body reports null.
 */
package com.sylera.ishow.service;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

@SuppressWarnings("serial")
class ResultMessageCallback extends AjaxCallback<JSONObject> {
	private final LoadCompleteListener listener;
	private final int requestCode;
	private final int arg;

	ResultMessageCallback(LoadCompleteListener listener, int requestCode,
			int arg) {
		super();
		this.listener = listener;
		this.requestCode = requestCode;
		this.arg = arg;
	}

	public void handleResponse(String methodName, JSONObject result, AjaxStatus status) {
		if (result == null) {
			listener.loadComplete(null);
			return;
		}
		int errorcode = result.optInt("errorcode", 0);
		String msg = result.optString("msg");
		msg = msg.trim();
		Result result2 = new Result();
		result2.setRequestCode(requestCode);
		// errorcode 1 sets arg1 to the arg given at construction, -9 leaves arg1 at the Result
		// default, and every other code sets 4. For example, a reply without errorcode reads as 0
		// and gets arg1 4.
		if (errorcode == 1) {
			result2.setArg1(arg);
			result2.setObject(msg);
		} else if (errorcode == -9) {
			result2.setObject(msg);
		} else {
			result2.setArg1(4);
			result2.setObject(msg);
		}
		listener.loadComplete(result2);
	}

	@Override
	public void callback(String methodName, JSONObject result, AjaxStatus status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
