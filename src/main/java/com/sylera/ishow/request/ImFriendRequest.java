/*
 * Builds the IM friend and blacklist requests. Each public method passes its action name, and the
 * target user's id for calls aimed at one user, to send. send puts them into a single params map
 * and hands that map to BaseRequest.sendRequest with the caller's request id and callback.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;

/**
 * 描述：IM好友与黑名单请求; the replies go to the callback as they come (errorcode, data, ver).
 */
public class ImFriendRequest extends BaseRequest {

	public void getFriendList(int requestId, RequestCallback callback) {
		send(requestId, "getFriendList", null, callback);
	}

	/** The filtered words, "||"-joined in data, with their version in ver. */
	public void getSpecialWords(int requestId, RequestCallback callback) {
		send(requestId, "getSpecialWords", null, callback);
	}

	public void deleteFriend(int requestId, String userId, RequestCallback callback) {
		send(requestId, "deleteFriend", userId, callback);
	}

	public void addToBlackList(int requestId, String userId, RequestCallback callback) {
		send(requestId, "addToBlackList", userId, callback);
	}

	public void getBlackList(int requestId, RequestCallback callback) {
		send(requestId, "getBlackList", null, callback);
	}

	public void removeFromBlackList(int requestId, String userId, RequestCallback callback) {
		send(requestId, "removeFromBlackList", userId, callback);
	}

	/**
	 * A null userId leaves to_user_id out of the map, so the list calls carry only the "do"
	 * action.
	 */
	private void send(int requestId, String action, String userId, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", action);
		if (userId != null) {
			params.put("to_user_id", userId);
		}
		super.sendRequest(requestId, params, callback);
	}
}
