/*
 * Sends the three room treasure calls. The public methods differ only in their action. send puts
 * that action and room_user_id into a fresh map for BaseRequest.sendRequest, so every call needs
 * roomUserId.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：直播间宝箱活动的接口请求类
 */
public class TreasureRequest extends BaseRequest {

	/** The room's running draw and treasure activity (data.draw, data.treasure) after joining. */
	public void afterJoinRoom(int requestId, RequestCallback callback, String roomUserId) {
		send("afterJoinRoom", requestId, callback, roomUserId);
	}

	/** The countdown of the treasure activity (data.code 2 with msg1, msg2, time). */
	public void requestStatus(int requestId, RequestCallback callback, String roomUserId) {
		send("getTreasureStatus", requestId, callback, roomUserId);
	}

	/** Grabs the treasure; data.msg tells the result. */
	public void requestDetail(int requestId, RequestCallback callback, String roomUserId) {
		send("grabTreasure", requestId, callback, roomUserId);
	}

	/**
	 * In this private send the action comes first, while the public methods put the callback
	 * before the room id.
	 */
	private void send(String action, int requestId, RequestCallback callback, String roomUserId) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", action);
		values.put("room_user_id", roomUserId);
		sendRequest(requestId, values, callback);
	}
}
