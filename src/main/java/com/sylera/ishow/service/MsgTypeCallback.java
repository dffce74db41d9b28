/*
 * Reduces a reply to its errorcode, msg and type for the listener. callback forwards to
 * parseMsgAndType, which sends even a null response on as a Result holding just the request code.
 * The listener therefore always receives a non-null Result, and it must itself be non-null.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

class MsgTypeCallback extends AjaxCallback<JSONObject> {
	
	private final LoadCompleteListener listener;
	private final int requestCode;

	MsgTypeCallback(int requestCode, LoadCompleteListener listener) {
		super();
		this.requestCode = requestCode;
		this.listener = listener;
	}
	
	public void parseMsgAndType(String tag, JSONObject responseJSON,AjaxStatus r) {
		Result<Void> result = new Result<Void>();
		result.setRequestCode(requestCode);
		if (responseJSON == null) {
			listener.loadComplete(result);
		} else {
			int errorCode = responseJSON.optInt("errorcode");
			String msg = responseJSON.optString("msg");
			// The type is read with optString, like msg, so a reply that lacks it still reaches
			// the listener.
			String type = responseJSON.optString("type");
			result.setMsg(msg);
			result.setType(type);
			result.setCode(errorCode);
			listener.loadComplete(result);
		}
	}

	@Override
	public void callback(String tag, JSONObject result, AjaxStatus r) {
		parseMsgAndType(tag, (JSONObject) result, r);
	}
}
