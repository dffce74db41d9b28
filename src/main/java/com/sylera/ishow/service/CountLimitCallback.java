/*
 * Packs a reply's count and limit flag into one Result for the listener. callback forwards to
 * parseCountAndLimit, which reports a null response as null. Otherwise it sets errorcode, msg and
 * request code on the Result, with isLimit as arg1 and count as the object.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

class CountLimitCallback extends AjaxCallback<JSONObject> {
	
	private final LoadCompleteListener listener;
	private final int requestCode;

	/**
	 * Unlike most callbacks here, the constructor takes the listener before the request code.
	 */
	CountLimitCallback(LoadCompleteListener listener, int requestCode) {
		super();
		this.listener = listener;
		this.requestCode = requestCode;
	}
	
	public void parseCountAndLimit(String tag, JSONObject responseJSON,AjaxStatus r) {
		// The listener is called on both paths without a null check, so it must be non-null.
		if (responseJSON == null) {
			listener.loadComplete(null);
		} else {
			Result<Object> result = new Result<Object>();
			result.setRequestCode(requestCode);
			int errorCode = responseJSON.optInt("errorcode");
			String msg = responseJSON.optString("msg");
			// An absent count or isLimit field reads as 0 through optInt.
			int count = responseJSON.optInt("count");
			int isLimit = responseJSON.optInt("isLimit");
			result.setMsg(msg);
			result.setCode(errorCode);
			result.setRequestCode(requestCode);
			result.setArg1(isLimit);
			result.setObject(count);
			listener.loadComplete(result);
		}
	}

	@Override
	public void callback(String tag, JSONObject result, AjaxStatus r) {
		parseCountAndLimit(tag, (JSONObject) result, r);
	}
}
