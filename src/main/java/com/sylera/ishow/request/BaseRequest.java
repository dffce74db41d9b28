package com.sylera.ishow.request;

import com.sylera.ishow.callback.HttpClient2;
import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;

/**
 * 描述：请求基类，参数经签名后提交到主接口
 */
public class BaseRequest {

	/**
	 * Posts the parameters to the main API; the reply, or the error, reaches the callback under
	 * requestId. A null callback sends and ignores the reply.
	 */
	protected void sendRequest(int requestId, HashMap<String, String> params, RequestCallback callback) {
		new HttpClient2(callback).send(requestId, params);
	}
}
