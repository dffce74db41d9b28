/*
 * Discards every response: callback forwards to ignoreResponse, whose body is empty, so nothing is
 * parsed and no listener is called.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

class EmptyCallback extends AjaxCallback<JSONObject> {
	public void ignoreResponse(String tag,JSONObject response,AjaxStatus r) {
	}

	@Override
	public void callback(String tag, JSONObject result, AjaxStatus r) {
		ignoreResponse(tag, (JSONObject)result, r);
	}
}
