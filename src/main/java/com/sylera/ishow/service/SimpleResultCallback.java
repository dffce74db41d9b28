/*
 * Reduces a reply to its errorcode and msg on a Result for the listener. callback forwards to
 * parseSimpleResult, which reports a null response as null. Otherwise the Result carries the
 * request code, the code and the message. Each listener call is skipped when the listener is null.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

class SimpleResultCallback extends AjaxCallback<JSONObject> {
	
	private final LoadCompleteListener listener;
	private final int requestCode;

	SimpleResultCallback(int requestCode, LoadCompleteListener listener) {
		super();
		this.requestCode = requestCode;
		this.listener = listener;
	}
	
	public void parseSimpleResult(String tag, JSONObject responseJSON,AjaxStatus r) {
		Result<Void> result = new Result<Void>();
		result.setRequestCode(requestCode);
		if (responseJSON == null) {
			if (listener != null) {
				listener.loadComplete(null);
			}
		} else {
			int errorCode = responseJSON.optInt("errorcode");
			// optString yields an empty string for a missing msg, and optInt yields 0 for a
			// missing errorcode.
			String msg = responseJSON.optString("msg");
			result.setCode(errorCode);
			result.setMsg(msg);
			if (listener != null) {
				listener.loadComplete(result);
			}
		}
	}

	@Override
	public void callback(String tag, JSONObject result, AjaxStatus r) {
		parseSimpleResult(tag, (JSONObject)result, r);
	}
}
