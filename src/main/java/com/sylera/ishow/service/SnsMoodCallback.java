/*
 * Parses the data object of a response into a SnsMood with Gson and reports it, in a Result with
 * the code and requestCode, to a LoadCompleteListener. callback forwards to handleResponse.
 */
package com.sylera.ishow.service;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;

@SuppressWarnings("serial")
class SnsMoodCallback extends AjaxCallback<JSONObject> {
	private final LoadCompleteListener listener;
	private final int requestCode;

	SnsMoodCallback(LoadCompleteListener listener, int requestCode) {
		super();
		this.listener = listener;
		this.requestCode = requestCode;
	}

	public void handleResponse(String methodName, JSONObject result, AjaxStatus status) {
		if (result == null) {
			listener.loadComplete(null);
			return;
		}
		int errorcode = result.optInt("errorcode", 0);
		// Only errorcode 1 with a data object produces a Result. A null body, missing data and any
		// other code all report null, so the listener cannot tell these cases apart.
		if (errorcode == 1) {
			JSONObject data = result.optJSONObject("data");
			if (data == null) {
				listener.loadComplete(null);
				return;
			}
			Result result2 = new Result();

			result2.setObject((SnsMood) new Gson().fromJson(data.toString(),SnsMood.class));
			result2.setCode(errorcode);
			result2.setRequestCode(requestCode);
			listener.loadComplete(result2);
		} else {
			listener.loadComplete(null);
		}
	}

	@Override
	public void callback(String methodName, JSONObject result, AjaxStatus status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
