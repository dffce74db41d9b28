/*
 * Sends audience management calls for a room: a paged audience list with ten entries per page, and
 * an action on one user, sent as the type parameter.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;

/**
 * 描述：观众管理相关请求
 */
public class AudienceManageRequest extends BaseRequest {

	public void getAudienceList(int requestId, String roomUserId, int type, int page, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getAudienceList");
		params.put("room_user_id", roomUserId);
		params.put("page", String.valueOf(page));
		params.put("num", "10");
		params.put("type", String.valueOf(type));
		sendRequest(requestId, params, callback);
	}

	public void manageAudience(String roomUserId, int action, String userId, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "audienceManageAct");
		params.put("room_user_id", roomUserId);
		params.put("user_id", userId);
		params.put("type", String.valueOf(action));
		// The request id is always 0 here, whatever the caller does.
		sendRequest(0, params, callback);
	}
}
