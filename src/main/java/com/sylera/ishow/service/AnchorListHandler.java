/*
 * Parses an AQuery JSON reply into Anchor beans wrapped in a Result for a LoadCompleteListener,
 * with no request code attached. callback forwards to handleResponse. A null reply gives
 * loadComplete(null), errorcode 1 gives a Result with code 1 and the list, and any other errorcode
 * sends nothing.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AnchorListHandler extends AjaxCallback<JSONObject> {
	private final LoadCompleteListener listener;

	AnchorListHandler(LoadCompleteListener listener) {
		super();
		this.listener = listener;
	}

	public void handleResponse(String tag, JSONObject response, AjaxStatus exception) {
		Result result = new Result();
		if (response == null) {
			listener.loadComplete(null);
		} else {
			int errorcode = response.optInt("errorcode", 0);
			if (errorcode == 1) {
				JSONArray array = response.optJSONArray("data");
				// Created before the null and length checks, so a missing or empty "data" still
				// delivers an empty list rather than null.
				List<Anchor> anchors = new ArrayList<Anchor>();
				if (array != null) {
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); ++i) {
							JSONObject jobj = array.optJSONObject(i);
							anchors.add((Anchor) new Gson().fromJson(jobj.toString(),
									Anchor.class));
						}
					}
				}
				result.setCode(errorcode);
				result.setObject(anchors);
				listener.loadComplete(result);
			}
		}
	}

	@Override
	public void callback(String tag, JSONObject response, AjaxStatus exception) {
		handleResponse(tag, (JSONObject) response, exception);
	}

}
