/*
 * Passes null to HttpClient2, so signing and sending are inherited while the RequestCallback path
 * stays silent, and hands the raw body to a StringCallback instead. An empty body produces no
 * callback, and errors do not cancel the request.
 */
package com.sylera.ishow.callback;

import android.text.TextUtils;

import com.android.volley.VolleyError;

public class StringCallbackAdapter extends HttpClient2 {

	private StringCallback callback;

	public StringCallbackAdapter(StringCallback listener) {
		super(null);
		this.callback = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onFailure(error.getMessage());
		}
	}

	@Override
	public void onResponse(String repsonse) {
		if (callback != null && !TextUtils.isEmpty(repsonse)) {
			callback.onSuccess(repsonse);
		}
	}
}
