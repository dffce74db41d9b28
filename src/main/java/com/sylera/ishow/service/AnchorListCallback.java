/*
 * Turns a JSON response into a list of Anchor beans parsed by Gson and hands it to a
 * LoadCompleteListener. AQuery invokes callback, which forwards to handleResponse; a null body
 * reports null, errorcode 1 reports a Result holding the list, and a missing errorcode reads as 0
 * and, like every other code, reports nothing.
 */
package com.sylera.ishow.service;

import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import java.util.ArrayList;

import org.json.JSONObject;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;

@SuppressWarnings("serial")
class AnchorListCallback extends AjaxCallback<JSONObject> {
	private final LoadCompleteListener listener;

	AnchorListCallback(LoadCompleteListener listener) {
		super();
		this.listener = listener;
	}

	public void handleResponse(String methodName, JSONObject result, AjaxStatus status) {
		Result result2 = new Result();
		if (result == null) {
			listener.loadComplete(null);
		} else {
			int errorcode = result.optInt("errorcode", 0);
			if (errorcode == 1) {
				org.json.JSONArray list = result.optJSONArray("data");
				// The list stays empty when data is absent or has no entries, so the listener
				// still gets a Result, holding an empty list.
				java.util.ArrayList anchors = new ArrayList();
				if (list != null && list.length() > 0) {
					for (int i = 0; i < list.length(); i++) {
						JSONObject anchor = list.optJSONObject(i);
						Anchor bean = (Anchor) new Gson().fromJson(anchor.toString(),Anchor.class);
						anchors.add(bean);
					}
				}
				result2.setObject(anchors);
				listener.loadComplete(result2);
			}

		}
	}

	@Override
	public void callback(String methodName, JSONObject result, AjaxStatus status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
