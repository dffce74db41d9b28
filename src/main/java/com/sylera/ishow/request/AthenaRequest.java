/*
 * Sends a room's guard requests: fetching its status and sending num guard gifts, both keyed by
 * the room's user id.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：守护（星座礼物）的接口请求类
 */
public class AthenaRequest extends BaseRequest {

	/** data: gift_num, fans_num, is_finish, url (GuardStatusInfo). */
	public void getAthenaStatus(int requestId, String roomUserId, RequestCallback callback) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "getAthenaStatus");
		values.put("room_user_id", roomUserId);
		sendRequest(requestId, values, callback);
	}

	public void sendAthenaGift(int requestId, String roomUserId, int num, RequestCallback callback) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "sendAthenaGift");
		values.put("room_user_id", roomUserId);
		// num is sent as its decimal string, so 3 becomes "3"; any int, including 0, is passed on
		// unchanged.
		values.put("num", String.valueOf(num));
		sendRequest(requestId, values, callback);
	}
}
