package com.sylera.ishow.service;

import com.a.b.c_2;
import com.a.b.d_2;

import org.json.JSONObject;

/**
 * Discards every response. The cast still throws for non-JSONObject results.
 */
class EmptyCallback extends c_2 {
	public void ignoreResponse(String tag,JSONObject response,d_2 r) {
	}

	@Override
	public void callback(String tag, Object result, d_2 r) {
		ignoreResponse(tag, (JSONObject)result, r);
	}
}
