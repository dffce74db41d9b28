/*
 * Builds the add-friend requests. checkPassword reads the target's friend settings. Then one of
 * the two add calls sends imAddFriend, built by addParams, with either a message and a follow flag
 * or a secret word and a gift choice. parseUser and parseFirstReg turn the replies into Results.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述：加好友相关请求。checkPassword 的回复为请求2，加好友的回复为请求1
 */
public class UserRequest2 extends BaseRequest {

	/** The target's friend settings: pwd 1 asks a secret word, gift_status 1 accepts flowers. */
	public void checkPassword(int requestId, String userId, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "imFriendInfo");
		params.put("to_user_id", userId);
		sendRequest(requestId, params, callback);
	}

	public void addFriendWithFollow(String userId, String content, int focus, RequestCallback callback) {
		HashMap<String, String> params = addParams(userId);
		params.put("content", content);
		params.put("focus", String.valueOf(focus));
		// The request id is fixed at 1 rather than taken from the caller, so a callback can tell
		// this reply apart only by that value.
		sendRequest(1, params, callback);
	}

	/** With the secret word, or by sending the flowers the target asks when gift is true. */
	public void addFriendWithGift(String userId, String pwd, boolean gift, RequestCallback callback) {
		HashMap<String, String> params = addParams(userId);
		params.put("pwd", pwd);
		params.put("gift", gift ? "1" : "0");
		sendRequest(1, params, callback);
	}

	private static HashMap<String, String> addParams(String userId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "imAddFriend");
		params.put("to_user_id", userId);
		return params;
	}

	/** Code 1 with the User of data; else code 0 and the server's msg. */
	public Result<User> parseUser(JSONObject json) {
		Result<User> result = new Result<User>();
		JSONObject data = json.optJSONObject("data");
		User user = data == null ? null : JsonUtil.parseObject(data.toString(), User.class);
		// Code 1 needs both errorcode 1 and a parsed data object, so a success reply without data
		// gives 0.
		result.setCode(json.optInt("errorcode") == 1 && user != null ? 1 : 0);
		result.setMsg(json.optString("msg"));
		result.setObject(user);
		return result;
	}

	/** arg1 is 1 when this request made the user's first IM account, so IM has to log in. */
	public Result parseFirstReg(JSONObject json) {
		Result result = new Result();
		result.setCode(json.optInt("errorcode"));
		result.setMsg(json.optString("msg"));
		JSONObject data = json.optJSONObject("data");
		// Missing data gives 0, and optInt also gives 0 when first_reg is absent.
		result.setArg1(data == null ? 0 : data.optInt("first_reg"));
		return result;
	}
}
