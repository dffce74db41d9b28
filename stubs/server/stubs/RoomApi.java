package stubs;

import java.time.LocalDate;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the live room part of the main API: entering a room (userJoinRoom, which points the
 * app at the chat socket stand-in and puts the room in a logged-in user's "history") and its streams
 * (getZbLiveAddress, getFuboInfo). A room's own settings live under the state's "rooms" by anchor id:
 * switch_login (viewers must log in), vip (only VIP viewers), live_type (0 PC-only) and fubo (the
 * anchor id of a second anchor on stage).
 */
class RoomApi implements HttpStandIn.Area {
	private final HttpStandIn http;
	private int guests;

	RoomApi(HttpStandIn http) {
		this.http = http;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		switch (action) {
		case "userJoinRoom":
			return join(p.get("room_user_id"), user);
		case "getZbLiveAddress": {
			JSONObject anchor = http.find("anchors", "user_id", p.get("room_user_id"));
			int type = liveType(anchor);
			// 0 the room is empty, -4 its stream plays on PCs only
			return new JSONObject().put("errorcode", type == 2 ? 1 : type == 0 ? -4 : 0)
					.put("data", new JSONObject().put("msg", type == 2 ? stream(anchor) : ""));
		}
		case "getFuboInfo": {
			JSONObject sub = subAnchor(p.get("room_user_id"));
			return new JSONObject().put("errorcode", sub.getString("user_id").isEmpty() ? 0 : 1).put("fubo", sub);
		}
		default:
			return null;
		}
	}

	private JSONObject join(String roomId, JSONObject user) throws JSONException {
		JSONObject anchor = http.find("anchors", "user_id", roomId);
		if (anchor == null) {
			return new JSONObject().put("join", "-1").put("msg", "房间不存在");
		}
		JSONObject room = room(roomId);
		String userId = user == null ? String.valueOf(900000 + ++guests) : user.getString("userid");
		JSONArray follows = user == null ? null : http.state().getJSONObject("follows").optJSONArray(userId);
		JSONObject reply = new JSONObject().put("join", "1").put("room_user_id", roomId)
				.put("h", "127.0.0.1").put("p", StandIns.CHAT_PORT).put("u", userId)
				.put("e", HttpStandIn.md5(roomId + userId + "YOUR_SOCKET_APP_KEY"))
				.put("jinit", new JSONObject().put("code", 1)).put("public", new JSONArray()).put("private", "")
				.put("count", anchor.optInt("count")).put("live_type", liveType(anchor))
				.put("switch_login", user == null ? room.optInt("switch_login") : 0)
				.put("collect_zb", HttpStandIn.indexOf(follows, roomId) >= 0 ? 1 : 0)
				.put("isImFriend", String.valueOf(user == null ? 0 : FriendsApi.relation(http, userId, roomId)))
				.put("tjhc_box", new JSONObject().put("level", 0).put("time", 0)).put("fubo", subAnchor(roomId))
				.put("d_sok", new JSONObject().put("h", "127.0.0.1").put("p", StandIns.DRAW_PORT));
		if (room.optInt("vip") == 1 && !vip(user)) {
			reply.put("switch_viproom", new JSONObject().put("code", 1).put("msg", "该房间为VIP房间，开通VIP才能进入"));
		}
		for (String key : new String[] { "nickname", "roomid", "photo", "room_img", "grade", "starttime", "zb_city" }) {
			reply.put(key, anchor.optString(key));
		}
		RoomEventsApi.join(http, roomId, reply);
		new RoomPlayApi(http).join(reply, anchor, user);
		if (user != null) {
			// the user's watch history, the room last watched last
			JSONObject history = http.state().getJSONObject("history");
			JSONArray watched = history.optJSONArray(userId);
			if (watched == null) {
				history.put(userId, watched = new JSONArray());
			}
			int at = HttpStandIn.indexOf(watched, roomId);
			if (at >= 0) {
				watched.remove(at);
			}
			watched.put(roomId);
		}
		return reply;
	}

	/** A VIP by level, or by a VIP bought in the shop that hasn't run out. */
	private static boolean vip(JSONObject user) {
		return user != null && (!user.optString("phone_vip").isEmpty() || !user.optString("vip_end").isEmpty()
				&& !LocalDate.parse(user.optString("vip_end")).isBefore(LocalDate.now()));
	}

	/** 2 a stream plays, 0 it plays on PCs only, -1 the anchor is offline. */
	private int liveType(JSONObject anchor) throws JSONException {
		if (anchor == null || anchor.optInt("isonline") != 1) {
			return -1;
		}
		return room(anchor.getString("user_id")).optInt("live_type", 2);
	}

	private static String stream(JSONObject anchor) throws JSONException {
		return "rtmp://live.streamhub.example/live/" + anchor.getString("roomid");
	}

	private JSONObject subAnchor(String roomId) throws JSONException {
		JSONObject sub = http.find("anchors", "user_id", room(roomId).optString("fubo"));
		if (sub == null || liveType(sub) != 2) {
			// no second anchor: the app reads an empty id
			return new JSONObject().put("user_id", "").put("nickname", "").put("url", "");
		}
		return new JSONObject().put("user_id", sub.getString("user_id")).put("nickname", sub.getString("nickname"))
				.put("url", stream(sub));
	}

	private JSONObject room(String roomId) throws JSONException {
		JSONObject rooms = http.state().optJSONObject("rooms");
		if (rooms == null) {
			http.state().put("rooms", rooms = new JSONObject());
		}
		JSONObject room = rooms.optJSONObject(String.valueOf(roomId));
		return room == null ? new JSONObject() : room;
	}
}
