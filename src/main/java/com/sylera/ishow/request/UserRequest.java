/*
 * Builds the user requests: profile, password recovery, anchor lists, history, room search and
 * fans. params seeds each map with the "do" action. All four recovery calls carry account, and the
 * last two also carry the code. parseImUser, parseAnchorList and parseDeleteResult read errorcode
 * and msg from a reply into their results.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.ImUser;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.net.request.ResultParser;
import com.sylera.ishow.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述：用户相关请求（用户信息、找回密码、关注/历史/管理/粉丝列表、搜索）
 */
public class UserRequest extends BaseRequest {

	/**
	 * Returns a new map on every call, so a caller can add keys without affecting other requests.
	 */
	private static HashMap<String, String> params(String action) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", action);
		return params;
	}

	public void requestUserInfo(int requestId, RequestCallback callback) {
		sendRequest(requestId, params("getUserinfo"), callback);
	}

	/** The IM account (em_user, em_pwd) comes with the user info. */
	public void requestUserExtInfo(int requestId, RequestCallback callback) {
		// Sends exactly the same request as requestUserInfo; only the caller's handling of the
		// reply differs.
		sendRequest(requestId, params("getUserinfo"), callback);
	}

	/** The profile as ShowApi.getMyIshow reads it; no object unless errorcode is 1. */
	public Result parseUserInfo(JSONObject json) {
		return new ResultParser().parseResult(json);
	}

	/** The IM account of the user info reply, or null when the reply has none. */
	public ImUser parseImUser(JSONObject json) {
		JSONObject data = json.optJSONObject("data");
		// Three cases give null: errorcode other than 1, no data object, or an em_user that is
		// missing or empty (optString returns "" when the key is absent).
		if (json.optInt("errorcode") != 1 || data == null || data.optString("em_user").length() == 0) {
			return null;
		}
		ImUser user = JsonUtil.parseObject(data.toString(), ImUser.class);
		// user_id is set from data's "userid" key after parsing, overriding whatever parseObject
		// filled in.
		user.setUser_id(data.optString("userid"));
		return user;
	}

	/** Looks up the account; on success msg is the masked phone it is bound to. */
	public void requestVerifyAccount(int requestId, String account, RequestCallback callback) {
		HashMap<String, String> params = params("findPwdCheckUser");
		params.put("account", account);
		sendRequest(requestId, params, callback);
	}

	/** Sends a code by SMS to the phone bound to the account. */
	public void requestVcode(int requestId, String account, RequestCallback callback) {
		HashMap<String, String> params = params("findPwdSendCode");
		params.put("account", account);
		sendRequest(requestId, params, callback);
	}

	public void verifyVcode(int requestId, String account, String code, RequestCallback callback) {
		HashMap<String, String> params = params("findPwdCheckCode");
		params.put("account", account);
		params.put("code", code);
		sendRequest(requestId, params, callback);
	}

	public void updatePassword(int requestId, String account, String code, String password,
			String confirm, RequestCallback callback) {
		HashMap<String, String> params = params("findPwdReset");
		params.put("account", account);
		params.put("code", code);
		params.put("pwd", password);
		// Both the new password and its confirmation are sent, and no comparison is made here.
		params.put("repwd", confirm);
		sendRequest(requestId, params, callback);
	}

	public void requestConcernAnchors(int requestId, RequestCallback callback, String page, String num) {
		HashMap<String, String> params = params("getUserConcernAnchorpersionList");
		params.put("page", page);
		params.put("num", num);
		sendRequest(requestId, params, callback);
	}

	public void requestRecencyAnchors(int requestId, int page, RequestCallback callback) {
		sendPage(requestId, "getUserRecencyAnchorpersionList", page, callback);
	}

	public void requestZhuboManager(int requestId, int page, RequestCallback callback) {
		sendPage(requestId, "getUserManagementLivestudioList", page, callback);
	}

	private void sendPage(int requestId, String action, int page, RequestCallback callback) {
		HashMap<String, String> params = params(action);
		params.put("page", String.valueOf(page));
		// History and management lists use a fixed page size of 15, while requestConcernAnchors
		// lets the caller choose num.
		params.put("num", "15");
		sendRequest(requestId, params, callback);
	}

	/** Clears the watch history. */
	public void deleteHistory(int requestId, RequestCallback callback) {
		sendRequest(requestId, params("delUserRecencyAnchorpersion"), callback);
	}

	public void searchRooms(int requestId, RequestCallback callback, String key) {
		HashMap<String, String> params = params("searchRoom");
		params.put("key", key);
		sendRequest(requestId, params, callback);
	}

	/** uid is "zhubo" for the fans of my room, "user" for those of me. */
	public void requestFans(int requestId, String uid, int page, RequestCallback callback) {
		HashMap<String, String> params = params("getUserFansList");
		params.put("uid", uid);
		params.put("page", String.valueOf(page));
		// Unlike sendPage, no num is put for the fans list.
		sendRequest(requestId, params, callback);
	}

	public Result<ArrayList<Anchor>> parseAnchors(JSONObject json) {
		// Request code 0 is used, so results from this method cannot be told apart by request id.
		return parseAnchorList(json, 0);
	}

	/** The anchors of data; an error or an empty reply gives an empty list. */
	public Result<ArrayList<Anchor>> parseAnchorList(JSONObject json, int requestId) {
		Result<ArrayList<Anchor>> result = new Result<ArrayList<Anchor>>();
		result.setRequestCode(requestId);
		result.setCode(json.optInt("errorcode"));
		result.setMsg(json.optString("msg"));
		// anchors stays null for any errorcode other than 1, or if parseList yields null, and both
		// cases become an empty list below. Example: errorcode 0 gives code 0, the server msg and
		// an empty list.
		ArrayList<Anchor> anchors = null;
		if (result.getCode() == 1) {
			anchors = JsonUtil.parseList(json.optString("data"), Anchor.class);
		}
		result.setObject(anchors == null ? new ArrayList<Anchor>() : anchors);
		return result;
	}

	/** The object is the server's message. */
	public Result parseDeleteResult(JSONObject json, int requestId) {
		// Unlike the other parsers, this one reads no data; the code is errorcode, or 0 when it is
		// missing.
		Result<String> result = new Result<String>(requestId, json.optString("msg"));
		result.setCode(json.optInt("errorcode"));
		return result;
	}
}
