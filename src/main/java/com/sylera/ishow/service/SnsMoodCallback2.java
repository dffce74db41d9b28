package com.sylera.ishow.service;

import com.a.b.c_2;
import com.a.b.d_2;
import com.google.gson.Gson;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

/**
 * Wraps the response's content, parsed by Gson into SnsMood, with its msg and errorcode. The
 * constructor takes the listener first.
 */
class SnsMoodCallback2 extends c_2 {
	
	private final LoadCompleteListener listener;
	private final int requestCode;

	SnsMoodCallback2(LoadCompleteListener listener, int requestCode) {
		super();
		this.listener = listener;
		this.requestCode = requestCode;
	}
	
	public void parseSnsMood(String tag, JSONObject responseJSON,d_2 r) {
		// A null response gives the listener null, not a Result.
		if (responseJSON == null) {
			listener.loadComplete(null);
		} else {
			Result<Object> result = new Result<Object>();
	    	result.setRequestCode(requestCode);
			int errorCode = responseJSON.optInt("errorcode");
			JSONObject contentJson = responseJSON.optJSONObject("content");
			String msg = responseJSON.optString("msg");
			// Content is parsed whatever the errorcode.
			SnsMood snsMood = new Gson().fromJson(contentJson.toString(),
					SnsMood.class);
			result.setMsg(msg);
			result.setCode(errorCode);
			result.setObject(snsMood);
			listener.loadComplete(result);
		}
	}

	@Override
	public void callback(String tag, Object result, d_2 r) {
		parseSnsMood(tag, (JSONObject) result, r);
	}
}
