/*
 * Sends two live-broadcast requests through BaseRequest.sendRequest with request code 0: one
 * fetches the publish configuration, the other starts a stream for a given host and token, with
 * the token sent as tok.
 */
package com.sylera.ishow.request;

import java.util.HashMap;
import java.util.Map;

import com.sylera.ishow.callback.RequestCallback;

public class LiveApi extends BaseRequest {

	public void getPublishConfig(RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("do", "getPublishConf");
		sendRequest(0, params, callback);
	}

	public void startLive(String host, String token, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("do", "startLive");
		params.put("host", host);
		params.put("tok", token);
		sendRequest(0, params, callback);
	}

}
