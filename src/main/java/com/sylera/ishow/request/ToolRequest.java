/*
 * Builds the prop requests: owner nick lookup, VIP or xiu card info, owned props, the invisible
 * flag, and purchases. Every purchase goes through order. order always sends do=buyVip with the
 * type in vtype and the months in count. The target goes under userid when buying for oneself, or
 * under roomid when giving to a room's owner.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：道具（VIP、秀卡）的接口请求类
 */
public class ToolRequest extends BaseRequest {

	/** data: the nick name of the room's owner, empty when there is none. */
	public void requestUserNick(int requestId, String roomId, RequestCallback callback) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "getUserNick");
		values.put("roomid", roomId);
		sendRequest(requestId, values, callback);
	}

	/** data: endDay, is_use and the month prices of VIP (mode 0) or the xiu card (mode 1). */
	public void requestSaleTools(int requestId, int mode, RequestCallback callback) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "getVipInfo");
		// Any mode other than 0 selects the xiu card, so mode 2 behaves like mode 1.
		values.put("vtype", mode == 0 ? "buy_vip" : "buy_xiuCard");
		sendRequest(requestId, values, callback);
	}

	/** data[]: the user's props (WxPropInfo). */
	public void requestMyTools(int requestId, RequestCallback callback) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "getMyVips");
		sendRequest(requestId, values, callback);
	}

	public void setInvisibleFlag(int requestId, int invisible, RequestCallback callback) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "setInvisible");
		// invisible is sent as its decimal string, so 1 becomes "1". The value is not checked
		// here.
		values.put("invisible", String.valueOf(invisible));
		sendRequest(requestId, values, callback);
	}

	public void buyVip(int requestId, String months, String userId, RequestCallback callback) {
		buyTool(requestId, months, "buy_vip", userId, callback);
	}

	public void buyXiucard(int requestId, String months, String userId, RequestCallback callback) {
		buyTool(requestId, months, "buy_xiuCard", userId, callback);
	}

	/** Buys months of the tool type for the user himself; data.endDay is the new expiry. */
	public void buyTool(int requestId, String months, String type, String userId, RequestCallback callback) {
		// Only the key name separates buying for oneself ("userid") from giving through sendVip or
		// sendXiucard ("roomid").
		order(requestId, type, months, "userid", userId, callback);
	}

	/** Gives months of VIP to the owner of the room number. */
	public void sendVip(int requestId, String months, String roomId, RequestCallback callback) {
		order(requestId, "buy_vip", months, "roomid", roomId, callback);
	}

	public void sendXiucard(int requestId, String months, String roomId, RequestCallback callback) {
		order(requestId, "buy_xiuCard", months, "roomid", roomId, callback);
	}

	/**
	 * Each call builds a fresh map, so calls never share parameters. key decides whether id names
	 * a user or a room number.
	 */
	private void order(int requestId, String type, String months, String key, String id, RequestCallback callback) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "buyVip");
		values.put("vtype", type);
		values.put("count", months);
		values.put(key, id);
		sendRequest(requestId, values, callback);
	}
}
