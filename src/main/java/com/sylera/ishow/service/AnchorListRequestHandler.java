/*
 * Turns a JSON list-of-anchors response into a Result for a LoadCompleteListener. The AJAX library
 * calls callback, which passes everything to handleResponse. A null response, or an errorcode
 * other than 1, gives the listener null. Otherwise the listener gets a Result tagged with this
 * handler's request code, holding the parsed Anchor list.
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

class AnchorListRequestHandler extends AjaxCallback<JSONObject> {

	private final LoadCompleteListener listener;
	private final int requestCode;

	AnchorListRequestHandler(LoadCompleteListener listener,
			int reqeustCode) {
		super();
		this.listener = listener;
		this.requestCode = reqeustCode;
	}

	public void handleResponse(String tag, JSONObject response, AjaxStatus status) {
		Anchor anchor;
		if (null == response) {
			listener.loadComplete(null);
			return;
		}

		// A missing errorcode defaults to 0, so it counts as a failure.
		int errorcode = response.optInt("errorcode", 0);
		Result result = new Result();
		result.setRequestCode(requestCode);
		if (errorcode == 1) {
			JSONArray array = response.optJSONArray("data");
			// If "data" is absent or not an array, the Result still reaches the listener, but its
			// object is never set.
			if (array != null) {
				if (array.length() > 0) {
					List<Anchor> anchors = new ArrayList<Anchor>();
					for (int i = 0; i < array.length(); ++i) {
						JSONObject jobj = array.optJSONObject(i);
						// Each element goes back to JSON text and through its own Gson instance.
						anchor = (Anchor) new Gson().fromJson(jobj.toString(),
								Anchor.class);
						anchors.add(anchor);
					}
					result.setObject(anchors);
				} else {
					// An empty array sets the object to null explicitly rather than to an empty
					// list.
					result.setObject(null);
				}
			}
			listener.loadComplete(result);
		} else {
			listener.loadComplete(null);
		}
	}

	@Override
	public void callback(String tag, JSONObject response, AjaxStatus status) {
		handleResponse(tag, (JSONObject) response, status);
	}

}
