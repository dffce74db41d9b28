/*
 * Sends two room actions to the main API: collecting the user's sun card, and sending a gift in
 * one step as UserAction type 1.
 */
package com.sylera.ishow.request;

import android.content.Context;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：直播间阳光卡与一键送礼的接口请求类
 */
public class ActionRequest extends BaseRequest {

	/** The context is not needed: replies come back through the callbacks. */
	public ActionRequest(Context context) {
	}

	/** errorcode, stop, showtips, card, count, max of the user's sun card. */
	public void collectSunCard(int requestId, RequestCallback callback) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "collectSunCard");
		sendRequest(requestId, values, callback);
	}

	/** UserAction type 1: num of gift giftId to toUserId in the room. */
	public void requestUserAction(int requestId, RequestCallback callback, String num, String giftId,
			String roomUserId, String toUserId) {
		// num goes out as "param" and giftId as "attribute", both as the exact strings passed in.
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "UserAction");
		// Type "1" selects gift sending; GiftRequest.userAction builds the same request but also
		// adds swfgift and isb.
		values.put("type", "1");
		values.put("room_user_id", roomUserId);
		values.put("to_user_id", toUserId);
		values.put("attribute", giftId);
		values.put("param", num);
		sendRequest(requestId, values, callback);
	}
}
