/*
 * Reads a limit-status reply into a Result for a LoadCompleteListener, tagged with the
 * requestCode. "errorcode" becomes the code, "msg" the message, "isLimit" arg1 and "count" the
 * object. A null reply is reported as null; any other reply reaches the listener whatever its
 * errorcode.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

class LimitStatusHandler extends AjaxCallback<JSONObject> {

	private final LoadCompleteListener listener;

	private final int requestCode;

	LimitStatusHandler(LoadCompleteListener listener, int requestCode) {
		super();
		this.listener = listener;
		this.requestCode = requestCode;
	}

	public void handleResponse(String tag, JSONObject response, AjaxStatus status) {
		if (response == null) {
			listener.loadComplete(null);
		} else {
			Result result = new Result();
			result.setRequestCode(requestCode);
			int errorcode = 0;
			String msg = null;
			int count = 0;
			int isLimit = 0;

			// Missing numeric fields read as 0, so a reply of {} gives code 0, arg1 0 and object
			// 0.
			errorcode= response.optInt("errorcode");
			msg = response.optString("msg");
			count = response.optInt("count");
			isLimit = response.optInt("isLimit");
			result.setMsg(msg);
			result.setCode(errorcode);
			result.setArg1(isLimit);
			result.setRequestCode(requestCode);
			result.setObject(count);
			listener.loadComplete(result);
		}
	}

	@Override
	public void callback(String tag, JSONObject response, AjaxStatus status) {
		handleResponse(tag, (JSONObject) response, status);
	}

}
