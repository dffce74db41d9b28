/*
 * Posts room_user_id to a URL handed in by the caller instead of the usual endpoint, through
 * BaseRequest.sendRequestToUrl, and the reply reaches the callback.
 */
package com.sylera.ishow.request;

import android.content.Context;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：请求服务器下发的活动地址（投票、基金、倒计时），参数签名后提交
 */
public class SignedUrlRequest extends BaseRequest {
	/** The context is not needed: the reply comes back through the callback. */
	public SignedUrlRequest(Context context) {
	}

	/**
	 * No "do" action is put here, unlike the other requests, so the url alone picks the call.
	 */
	public void requestWithRoomUser(int requestId, String url, RequestCallback callback, String roomUserId) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("room_user_id", roomUserId);
		sendRequestToUrl(url, requestId, values, callback);
	}
}
