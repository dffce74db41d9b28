/*
 * Applies AjaxCallback's own handling to a JSON reply without parsing it: callback forwards to
 * handleResponse, which calls the superclass callback unchanged.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

class DefaultResponseHandler extends AjaxCallback<JSONObject> {
	public void handleResponse(String tag, JSONObject response,
			AjaxStatus exception) {
		super.callback(tag, response, exception);
	}

	@Override
	public void callback(String tag, JSONObject response, AjaxStatus exception) {
		handleResponse(tag, (JSONObject) response, exception);
	}

}
