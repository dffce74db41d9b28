/*
 * Sends the guess-the-word calls with room_user_id. Both always use request id 0, so the callback
 * cannot tell them apart by id.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：猜词（点词）的接口请求类
 */
public class VodRequest extends BaseRequest {

	/** Orders a guess-the-word round from the anchor. */
	public void userVodDraw(RequestCallback callback, String roomUserId) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "userVodDraw");
		values.put("room_user_id", roomUserId);
		sendRequest(0, values, callback);
	}

	/** One page of the room's guess records (data[] of GuessSongBean). */
	public void getDrawList(RequestCallback callback, String page, String roomUserId) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "getDrawList");
		values.put("room_user_id", roomUserId);
		// page is sent as the caller's string, without conversion.
		values.put("page", page);
		sendRequest(0, values, callback);
	}
}
