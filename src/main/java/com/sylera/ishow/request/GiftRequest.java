/*
 * Sends the gift requests: the gift catalogue, the user's gift bag, a room's real-goods and
 * Lelefan lists, and a gift send as UserAction type 1. Each method builds a fresh map whose "do"
 * names the server action and passes it to sendRequest, and the room-scoped calls add
 * room_user_id.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：礼物相关的接口请求类
 */
public class GiftRequest extends BaseRequest {

	public void getGiftListInfo(int requestId, RequestCallback callback) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "getGiftListInfo");
		sendRequest(requestId, values, callback);
	}

	public void getGiftBagList(int requestId, RequestCallback callback) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "getGiftBagList");
		sendRequest(requestId, values, callback);
	}

	/** The real things (tid 4) the room's anchor sells through gifts when the room's shop is open. */
	public void getRealGiftList(int requestId, String roomUserId, RequestCallback callback) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "getRealGiftList");
		values.put("room_user_id", roomUserId);
		sendRequest(requestId, values, callback);
	}

	public void getLelefanGift(int requestId, String roomUserId, RequestCallback callback) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "getLelefanGift");
		values.put("room_user_id", roomUserId);
		sendRequest(requestId, values, callback);
	}

	/** UserAction type 1: sends num of gift giftId to toUserId in the room; isb "1" takes them from the bag. */
	public void userAction(int requestId, RequestCallback callback, String roomUserId, String giftId,
			String num, String isb, String swfgift, String toUserId) {
		// The argument order differs from ActionRequest.requestUserAction: here roomUserId comes
		// first and num comes after giftId, so check the order when switching between the two.
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "UserAction");
		values.put("type", "1");
		values.put("room_user_id", roomUserId);
		values.put("to_user_id", toUserId);
		values.put("attribute", giftId);
		values.put("param", num);
		// swfgift and isb are put in as the strings given; a null value still goes into the map.
		values.put("swfgift", swfgift);
		values.put("isb", isb);
		sendRequest(requestId, values, callback);
	}
}
