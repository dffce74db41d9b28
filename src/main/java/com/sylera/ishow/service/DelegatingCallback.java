package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

/**
 * Hands every response to ShowApi.parseGoodsResult with this listener and request code. The
 * constructor takes the listener first.
 */
class DelegatingCallback extends AjaxCallback<JSONObject> {
	
	private final LoadCompleteListener listener;
	private final int requestCode;

	DelegatingCallback(LoadCompleteListener listener, int requestCode) {
		super();
		this.listener = listener;
		this.requestCode = requestCode;
	}
	
	public void forwardResponse(String tag,JSONObject response,AjaxStatus r) {
		ShowApi.parseGoodsResult(response, listener, requestCode);
	}

	@Override
	public void callback(String tag, JSONObject result, AjaxStatus r) {
		forwardResponse(tag, (JSONObject)result, r);
	}
}
