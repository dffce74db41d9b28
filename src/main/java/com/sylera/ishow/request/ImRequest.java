/*
 * Sends the extra value as parameter e to the URI the caller gives, through sendRequestToUrl
 * instead of sendRequest.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;

public class ImRequest extends BaseRequest {

	public void sendWithExtra(final String uri, int requestId, String extra, final RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("e", extra);
		sendRequestToUrl(uri, requestId, params, callback);
	}
}
