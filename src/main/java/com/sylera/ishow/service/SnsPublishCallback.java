/*
 * Turns an AQuery JSON reply into a Result for a LoadCompleteListener. callback passes the reply
 * to parseSnsMood. That method copies requestCode, errorcode and msg into a new Result and puts
 * the Gson-parsed content in its object slot. It then calls loadComplete exactly once per reply.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

/**
 * Wraps the response's content, parsed by Gson into SnsMood, with its msg and errorcode. The
 * constructor takes the listener first.
 */
class SnsPublishCallback extends AjaxCallback<JSONObject> {
	
	private final LoadCompleteListener listener;
	/**
	 * Copied into every Result so that the listener can tell which request a reply answers.
	 */
	private final int requestCode;

	SnsPublishCallback(LoadCompleteListener listener, int requestCode) {
		super();
		this.listener = listener;
		this.requestCode = requestCode;
	}
	
	public void parseSnsMood(String tag, JSONObject responseJSON,AjaxStatus r) {
		// A null response gives the listener null, not a Result.
		if (responseJSON == null) {
			listener.loadComplete(null);
		} else {
			Result<Object> result = new Result<Object>();
	    	result.setRequestCode(requestCode);
			// Missing fields do not throw: optInt gives 0 for an absent errorcode, and
			// optJSONObject gives null for absent or non-object content.
			int errorCode = responseJSON.optInt("errorcode");
			JSONObject contentJson = responseJSON.optJSONObject("content");
			String msg = responseJSON.optString("msg");
			// Content is parsed whatever the errorcode.
			SnsMood snsMood = contentJson == null ? null : new Gson().fromJson(contentJson.toString(),
					SnsMood.class);
			result.setMsg(msg);
			result.setCode(errorCode);
			result.setObject(snsMood);
			listener.loadComplete(result);
		}
	}

	@Override
	public void callback(String tag, JSONObject result, AjaxStatus r) {
		parseSnsMood(tag, (JSONObject) result, r);
	}
}
