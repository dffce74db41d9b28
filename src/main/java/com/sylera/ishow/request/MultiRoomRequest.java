/*
 * Calls for multi-person rooms: joining a room, fetching its fans list, liking or unliking an
 * anchor, checking whether the user collects an anchor, and parsing an anchor list reply. Each
 * call builds a parameter map keyed by "do" and sends it through sendRequest with the caller's id.
 */
package com.sylera.ishow.request;

import com.google.gson.Gson;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.callback.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiRoomRequest extends BaseRequest {

	public List<Anchor> parseAnchorList(JSONObject jo) {
		int errcode = jo.optInt("errorcode", 0);
		JSONArray array = null;
		List<Anchor> anchors = null;
		// Only errorcode 1 is parsed. A failed code, a missing data array or an empty one returns
		// null.
		if (errcode == 1) {
			array = jo.optJSONArray("data");
			if (array == null) {
				return null;
			}
			if (array.length() > 0) {
				anchors = new ArrayList<Anchor>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.optJSONObject(i);
					// Each element is turned back into text and mapped onto Anchor by Gson.
					anchors.add(new Gson().fromJson(json.toString(), Anchor.class));
				}
				return anchors;
			}
		}
		return null;
	}

	/**
	 * 加入多人房间
	 * 
	 * @param requestId
	 *            请求识别码
	 * @param roomId
	 *            请求roomId
	 */
	public void joinMultiRoom(int requestId, String roomId, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "userJoinMultiRoom");
		params.put("room_id", roomId);
		sendRequest(requestId, params, callback);
	}

	/**
	 * 获取多人房间粉丝列表
	 * 
	 * @param requestId
	 *            请求识别码
	 * @param roomUserId
	 *            请求roomUserId
	 * @param viewType
	 *            列表类型
	 */
	public void getMultiRoomFansList(int requestId, String roomUserId, String viewType, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getMultiRoomFansList");
		params.put("room_user_id", roomUserId);
		params.put("type", viewType);
		sendRequest(requestId, params, callback);
	}

	/**
	 * 发送用户操作请求
	 * 
	 * @param requestId
	 *            请求识别码
	 * @param roomUserId
	 *            请求roomUserId
	 * @param isLike
	 *            true发送类型3，false发送类型4
	 */
	public void userAction(int requestId, String roomUserId, boolean isLike, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "UserAction");
		// A like sends type 3 and an unlike sends type 4.
		params.put("type", isLike ? "3" : "4");
		params.put("room_user_id", roomUserId);
		// The same id is sent as both the room and the target user.
		params.put("to_user_id", roomUserId);
		// attribute and param are always sent as "0".
		params.put("attribute", "0");
		params.put("param", "0");
		sendRequest(requestId, params, callback);
	}

	/**
	 * 判断用户是否收藏主播
	 * 
	 * @param action
	 *            请求识别码
	 * @param roomUserId
	 *            请求roomUserId
	 */
	public void checkCollectZb(int action, String roomUserId, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "checkUserCollectZb");
		params.put("room_user_id", roomUserId);
		// The action argument is passed on as the request id.
		sendRequest(action, params, callback);
	}
}
