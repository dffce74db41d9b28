/*
 * Runs a getUserinfo reply through UserInfoCallback and returns the Result that its listener
 * reports.
 */
package com.sylera.ishow.net.request;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.service.UserInfoCallback;

import org.json.JSONObject;

/**
 * Reads a getUserinfo reply the way ShowApi.getMyIshow does.
 */
public class ResultParser {

	/** The user in the Result's object; no object unless errorcode is 1 with data. */
	public Result parseResult(JSONObject json) {
		// The one-element array lets the anonymous listener replace the result. It starts as an
		// empty Result, so a null report still gives a non-null return.
		final Result[] parsed = { new Result() };
		new UserInfoCallback(new LoadCompleteListener<Object>() {
			@Override
			public void loadComplete(Result<Object> result) {
				if (result != null) {
					parsed[0] = result;
				}
			}
		}, ShowApi.getUserHex(), 113).handleResponse(null, json, null);
		// Returns whatever the listener stored by the time handleResponse returned.
		return parsed[0];
	}
}
