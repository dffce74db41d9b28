/*
 * Base of the request classes: a subclass builds a parameter map and calls one of these methods,
 * and each call creates a new HttpClient2 for its callback.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.HttpClient2;
import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：请求基类，参数经签名后提交到主接口
 */
public class BaseRequest {

	/**
	 * Posts the parameters to the main API; the reply, or the error, reaches the callback under
	 * requestId. A null callback sends and ignores the reply.
	 */
	protected void sendRequest(int requestId, Map<String, String> params, RequestCallback callback) {
		// The params are copied into a new HashMap, so the caller may reuse or change its map
		// after the call without altering the request.
		new HttpClient2(callback).send(requestId, new HashMap<String, String>(params));
	}

	/**
	 * Sends to the given url: a GET of the url as it is when params is null (the url then carries
	 * its own signature), else a POST of the signed params.
	 */
	protected void sendRequestToUrl(String url, int requestId, Map<String, String> params,
			RequestCallback callback) {
		// A null map is passed on as null rather than copied, which selects the GET path.
		new HttpClient2(callback).send(url, requestId, params == null ? null : new HashMap<String, String>(params));
	}
}
