/*
 * Passes a response's errorcode and msg to a LoadCompleteListener without interpreting them,
 * tagged with the requestCode, so the caller decides what each code means. callback forwards to
 * handleResponse, and a null body reports null.
 */
package com.sylera.ishow.service;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

@SuppressWarnings("serial")
class ResultCodeCallback extends AjaxCallback<JSONObject> {
	private final LoadCompleteListener listener;
	private final int requestCode;

	ResultCodeCallback(LoadCompleteListener listener, int requestCode) {
		super();
		this.listener = listener;
		this.requestCode = requestCode;
	}

	public void handleResponse(String methodName, JSONObject result, AjaxStatus status) {
		if (result == null) {
			listener.loadComplete(null);
		} else {
			Result result2 = new Result();
			// optInt gives 0 when errorcode is absent, so 0 also reaches the caller as a code.
			int errorcode = result.optInt("errorcode");
			String msg = result.optString("msg");
			result2.setCode(errorcode);
			result2.setRequestCode(requestCode);
			result2.setMsg(msg);
			listener.loadComplete(result2);
		}
	}

	@Override
	public void callback(String methodName, JSONObject result, AjaxStatus status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
