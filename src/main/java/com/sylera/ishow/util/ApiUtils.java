/*
 * Two stateless static helpers. computeSign builds the request token, and parseUserInfo copies a
 * login reply into a UserBean the caller already has. For example, name a, source b, uid c and
 * client d are hashed as "a|b|c|d".
 */
package com.sylera.ishow.util;

import com.sylera.ishow.bean.UserBean;

import org.json.JSONObject;

/**
 * Helpers of the account API's social login (action=OAuth&do=AppLogin).
 */
public class ApiUtils {

	/**
	 * The token of a social login request: the MD5 of its values joined with "|".
	 */
	public static String computeSign(String name, String source, String uid, String client) {
		// String concatenation turns a null part into the text "null" in the joined string.
		return MiscUtils.md5(name + "|" + source + "|" + uid + "|" + client);
	}

	/**
	 * Fills user from a login reply whose code is 1 (userid, user_hex, nickname, ufaceurl);
	 * any other reply leaves the user without an id and only sets its message.
	 */
	public static void parseUserInfo(JSONObject response, UserBean user) {
		// A null response leaves the user untouched, its message included.
		if (response == null) {
			return;
		}
		// optString gives "" for a missing key, and the message is set for every non-null reply,
		// whatever its code.
		user.setMessage(response.optString("message"));
		// optInt gives 0 when code is missing, so such a reply is treated as failed.
		if (response.optInt("code") == 1) {
			user.setUserid(response.optString("userid"));
			user.setUser_hex(response.optString("user_hex"));
			user.setNickname(response.optString("nickname"));
			user.setUfaceurl(response.optString("ufaceurl"));
		}
	}
}
