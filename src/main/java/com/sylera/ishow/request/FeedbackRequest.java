/*
 * Sends the text of one piece of feedback with a qq value; it is the only request here that also
 * sets an "action" key beside "do".
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;

/**
 * 描述：意见反馈
 */
public class FeedbackRequest extends BaseRequest {

	/** The reply's code 1 is accepted, 0 refused with msg. */
	public void submitOpinion(int requestId, RequestCallback callback, String content, String qq) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "FeedBackSystem");
		params.put("do", "getPhoneOpinion");
		params.put("content", content);
		params.put("qq", qq);
		sendRequest(requestId, params, callback);
	}
}
