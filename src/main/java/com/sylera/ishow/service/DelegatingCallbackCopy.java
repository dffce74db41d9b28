package com.sylera.ishow.service;

import com.a.b.c_2;
import com.a.b.d_2;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

/**
 * Hands every response to SolnotorApi.parseGoodsResult with this listener and request code, exactly
 * as DelegatingCallback does.
 */
class DelegatingCallbackCopy extends c_2 {
	
	private final LoadCompleteListener listener;
	private final int requestCode;

	DelegatingCallbackCopy(LoadCompleteListener listener, int requestCode) {
		super();
		this.listener = listener;
		this.requestCode = requestCode;
	}
	
	public void forwardResponseCopy(String tag,JSONObject response,d_2 r) {
		SolnotorApi.parseGoodsResult(response, listener, requestCode);
	}

	@Override
	public void callback(String tag, Object result, d_2 r) {
		forwardResponseCopy(tag, (JSONObject)result, r);
	}
}
