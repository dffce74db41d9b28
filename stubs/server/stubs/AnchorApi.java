package stubs;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the server's anchor pages: an anchor's (or user's) home page, their moods with the
 * comments under them (the moods live in the state's "sns", see SnsApi), and the multi-anchor rooms
 * of the state's "multirooms" ({room_id, room_user_id, room_name, room_img, live_notice, starttime,
 * anchors: the anchor ids on its stage}), whose chat runs on the chat stand-in.
 */
class AnchorApi implements HttpStandIn.Area {
	private final HttpStandIn http;

	AnchorApi(HttpStandIn http) {
		this.http = http;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		String me = user == null ? "" : user.getString("userid");
		switch (action) {
		case "getDetailedAnchorpersionInfoList":
			return homePage(p.get("room_user_id"), me);
		case "getAnchorpersonEvent": {
			List<JSONObject> shown = new ArrayList<JSONObject>();
			for (JSONObject mood : moods()) {
				if (mood.getString("user_id").equals(p.get("room_user_id"))) {
					shown.add(SnsApi.shown(http, mood, user));
				}
			}
			return HttpStandIn.ok().put("totalCount", shown.size())
					.put("data", HttpStandIn.page(shown, HttpStandIn.intOf(p.get("page"), 1), 10));
		}
		case "getEventComment": {
			JSONObject mood = SnsApi.mood(http, p.get("mid"));
			if (mood == null) {
				return HttpStandIn.answer(0, "心情不存在");
			}
			List<JSONObject> list = comments(mood);
			return HttpStandIn.ok().put("totalCount", list.size()).put("data", HttpStandIn.page(list,
					HttpStandIn.intOf(p.get("page"), 1), HttpStandIn.intOf(p.get("num"), 10)));
		}
		case "snsComment": {
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			JSONObject mood = SnsApi.mood(http, p.get("msgid"));
			String content = String.valueOf(p.get("content")).trim();
			if (mood == null) {
				return HttpStandIn.answer(0, "心情不存在");
			}
			if (content.isEmpty()) {
				return HttpStandIn.answer(0, "请输入内容");
			}
			JSONArray stored = comments(mood, true);
			int next = 1;
			JSONObject replied = null;
			for (int i = 0; i < stored.length(); i++) {
				JSONObject c = stored.getJSONObject(i);
				next = Math.max(next, HttpStandIn.intOf(c.getString("cmt_id"), 0) + 1);
				if (c.getString("cmt_id").equals(p.get("reply_to"))) {
					replied = c;
				}
			}
			stored.put(new JSONObject().put("cmt_id", String.valueOf(next)).put("cmt_user", me).put("content", content)
					.put("ctime", now()).put("reply_to", replied == null ? "0" : replied.getString("cmt_id"))
					.put("to_user", replied == null ? "" : replied.getString("cmt_user")));
			return HttpStandIn.ok().put("msg", "评论成功");
		}
		case "userJoinMultiRoom":
			return joinMultiRoom(p.get("room_id"), user);
		case "getMultiRoomAudienceList": {
			JSONObject room = http.find("multirooms", "room_user_id", p.get("room_user_id"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			if (room != null) {
				// 1 those in the room's chat, 2 the anchors on its stage
				List<String> ids = "2".equals(p.get("type")) ? stage(room) : http.chat.members(room.getString("room_user_id"));
				for (String id : ids) {
					JSONObject who = person(http, id);
					list.add(new JSONObject().put("user_id", id).put("uid", id).put("nickname", who.optString("nickname"))
							.put("photo", who.optString("photo")).put("grade_out", who.optInt("grade_out"))
							.put("is_good_num", "0").put("phoneVip", who.optString("phone_vip"))
							.put("isImFriend", me.isEmpty() ? 0 : FriendsApi.relation(http, me, id)));
				}
			}
			return HttpStandIn.ok().put("count", list.size()).put("data", HttpStandIn.page(list,
					HttpStandIn.intOf(p.get("page"), 1), HttpStandIn.intOf(p.get("num"), 10)));
		}
		case "getMultiRoomFansList": {
			JSONObject room = http.find("multirooms", "room_user_id", p.get("room_user_id"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (String id : room == null ? new ArrayList<String>() : stage(room)) {
				if ("zb".equals(p.get("type"))) {
					list.add(new JSONObject(person(http, id).toString()));
				}
			}
			if (room != null && "fans".equals(p.get("type"))) {
				// the users who follow an anchor of the stage
				JSONObject follows = http.state().getJSONObject("follows");
				for (java.util.Iterator<String> it = follows.keys(); it.hasNext();) {
					String fan = it.next();
					for (String id : stage(room)) {
						if (HttpStandIn.indexOf(follows.getJSONArray(fan), id) >= 0 && http.userById(fan) != null) {
							list.add(new JSONObject(person(http, fan).toString()).put("user_id", fan));
							break;
						}
					}
				}
			}
			return HttpStandIn.ok().put("data", new JSONArray(list));
		}
		case "checkUserCollectZb": {
			JSONArray follows = http.state().getJSONObject("follows").optJSONArray(me);
			JSONArray data = new JSONArray();
			if (user != null) {
				data.put(new JSONObject().put("status", HttpStandIn.indexOf(follows, p.get("room_user_id")) >= 0 ? 1 : 0));
			}
			return HttpStandIn.ok().put("data", data);
		}
		default:
			return null;
		}
	}

	private int guests;

	private JSONObject joinMultiRoom(String roomId, JSONObject user) throws JSONException {
		JSONObject room = http.find("multirooms", "room_id", roomId);
		if (room == null) {
			return HttpStandIn.answer(0, "房间不存在");
		}
		String roomUser = room.getString("room_user_id");
		String userId = user == null ? String.valueOf(800000 + ++guests) : user.getString("userid");
		JSONArray onStage = new JSONArray();
		JSONArray videos = new JSONArray();
		for (String id : stage(room)) {
			JSONObject a = person(http, id);
			onStage.put(new JSONObject().put("user_id", id).put("nickname", a.getString("nickname")).put("photo", a.optString("photo")));
			videos.put(new JSONObject().put("user_id", id).put("url", "rtmp://live.streamhub.example/live/" + a.getString("roomid")));
		}
		JSONObject video = new JSONObject().put("mic", 1).put("video_list", videos);
		if (videos.length() > 0) {
			video.put("user_id", onStage.getJSONObject(0).getString("user_id")).put("nickname", onStage.getJSONObject(0).getString("nickname"));
		}
		JSONObject data = new JSONObject().put("room_id", HttpStandIn.intOf(roomId, 0)).put("room_user_id", roomUser)
				.put("h", "127.0.0.1").put("p", String.valueOf(StandIns.CHAT_PORT)).put("u", userId)
				.put("e", HttpStandIn.md5(roomUser + userId + "YOUR_SOCKET_APP_KEY")).put("is_live", videos.length() > 0 ? 1 : 0)
				.put("count", http.chat == null ? 0 : http.chat.members(roomUser).size()).put("user_list", onStage)
				.put("gift", http.state().getJSONArray("gifts")).put("video", video);
		for (String key : new String[] { "room_name", "room_img", "live_notice", "starttime" }) {
			data.put(key, room.optString(key));
		}
		return HttpStandIn.ok().put("data", data);
	}

	/** The online anchors on a multi-anchor room's stage, in the room's order. */
	private List<String> stage(JSONObject room) throws JSONException {
		List<String> ids = new ArrayList<String>();
		JSONArray anchors = room.getJSONArray("anchors");
		for (int i = 0; i < anchors.length(); i++) {
			JSONObject a = http.find("anchors", "user_id", anchors.getString(i));
			if (a != null && a.optInt("isonline") == 1) {
				ids.add(a.getString("user_id"));
			}
		}
		return ids;
	}

	private JSONObject homePage(String id, String me) throws JSONException {
		JSONObject anchor = http.find("anchors", "user_id", id);
		JSONObject user = http.userById(id);
		if (anchor == null && user == null) {
			return HttpStandIn.answer(0, "用户不存在");
		}
		JSONObject who = anchor != null ? anchor : user;
		JSONObject follows = http.state().getJSONObject("follows");
		int fans = 0;
		for (java.util.Iterator<String> it = follows.keys(); it.hasNext();) {
			fans += HttpStandIn.indexOf(follows.getJSONArray(it.next()), id) >= 0 ? 1 : 0;
		}
		JSONArray photos = new JSONArray();
		for (JSONObject mood : moods()) {
			if (mood.getString("user_id").equals(id) && !mood.optString("img").isEmpty()) {
				photos.put(new JSONObject().put("id", mood.getString("msgid")).put("img", mood.getString("img")));
			}
		}
		JSONArray impress = new JSONArray();
		JSONArray tags = who.optJSONArray("tags");
		for (int i = 0; tags != null && i < tags.length(); i++) {
			impress.put(tags.getJSONObject(i).getString("tagname"));
		}
		int week = who.optInt("weekFlowerNum"), rank = 1;
		JSONArray all = http.state().getJSONArray("anchors");
		for (int i = 0; anchor != null && i < all.length(); i++) {
			rank += all.getJSONObject(i).optInt("weekFlowerNum") > week ? 1 : 0;
		}
		JSONArray followed = follows.optJSONArray(id);
		int relation = me.isEmpty() ? 0 : FriendsApi.relation(http, me, id);
		JSONObject data = new JSONObject().put("nicknname", who.getString("nickname")).put("photo", who.optString("photo"))
				.put("sex", who.optString("sex")).put("provice", who.optString("provice")).put("city", who.optString("city"))
				.put("roomid", who.optString("roomid")).put("starttime", who.optString("starttime"))
				.put("is_zb", anchor != null ? 1 : 0).put("isonline", who.optInt("isonline"))
				.put("grade_in_now", who.optInt("grade", who.optInt("grade_in")))
				.put("grade_out_now", Math.max(1, who.optInt("grade_out"))).put("gh_name", who.optString("gh_name"))
				.put("fansCount", fans).put("collectNumFrom", followed == null ? 0 : followed.length())
				.put("iscollect", HttpStandIn.indexOf(follows.optJSONArray(me), id) >= 0 ? 1 : 0)
				.put("lastSnsMsg", photos).put("impress", impress).put("weekFlowerNum", week)
				.put("weekFlowerRank", anchor != null && week > 0 ? rank : 0).put("weekFlowerFans", flowerFans(id))
				.put("isImFriend", String.valueOf(relation));
		if (relation > 0) {
			JSONObject im = http.userById(id);
			data.put("imFriendInfo", new JSONObject().put("user_id", id)
					.put("em_user", im != null ? im.optString("em_user") : "im" + id).toString());
		}
		return HttpStandIn.ok().put("data", data);
	}

	/** This week's flower givers of a user (the flowers received in the bills), most flowers first, four at most. */
	private JSONArray flowerFans(String id) throws JSONException {
		JSONObject bills = http.state().getJSONObject("bills").optJSONObject(id);
		JSONArray gifts = bills == null ? null : bills.optJSONArray("gifts");
		String weekStart = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1).toString();
		Map<String, Integer> sums = new LinkedHashMap<String, Integer>();
		for (int i = 0; gifts != null && i < gifts.length(); i++) {
			JSONObject g = gifts.getJSONObject(i);
			if ("gto".equals(g.optString("ac")) && "1".equals(g.optString("type"))
					&& g.optString("time").compareTo(weekStart) >= 0) {
				sums.merge(g.getString("user_id"), g.optInt("num"), Integer::sum);
			}
		}
		List<Map.Entry<String, Integer>> ranked = new ArrayList<Map.Entry<String, Integer>>(sums.entrySet());
		ranked.sort((x, y) -> y.getValue() - x.getValue());
		JSONArray fans = new JSONArray();
		for (int i = 0; i < ranked.size() && i < 4; i++) {
			fans.put(new JSONObject().put("user_id", ranked.get(i).getKey()).put("num", ranked.get(i).getValue())
					.put("photo", person(http, ranked.get(i).getKey()).optString("photo")));
		}
		return fans;
	}

	/** A mood's comments as the app's MsgComment reads them, newest first. */
	private List<JSONObject> comments(JSONObject mood) throws JSONException {
		JSONArray stored = comments(mood, false);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = stored.length() - 1; i >= 0; i--) {
			JSONObject c = new JSONObject(stored.getJSONObject(i).toString());
			c.put("cmt_user_nickname", person(http, c.getString("cmt_user")).optString("nickname"))
					.put("to_user_nickname", person(http, c.optString("to_user")).optString("nickname"))
					.put("msg_id", mood.getString("msgid")).put("msg_userid", mood.getString("user_id"));
			list.add(c);
		}
		return list;
	}

	private static JSONArray comments(JSONObject mood, boolean create) throws JSONException {
		JSONArray stored = mood.optJSONArray("comments");
		if (stored == null) {
			stored = new JSONArray();
			if (create) {
				mood.put("comments", stored);
			}
		}
		return stored;
	}

	/** An anchor or user by id ({} for none). */
	static JSONObject person(HttpStandIn http, String id) throws JSONException {
		JSONObject anchor = http.find("anchors", "user_id", id);
		JSONObject user = anchor != null ? anchor : http.userById(id);
		return user == null ? new JSONObject() : user;
	}

	/** The stored moods, newest first. */
	private List<JSONObject> moods() throws JSONException {
		JSONObject sns = http.state().optJSONObject("sns");
		JSONArray stored = sns == null ? null : sns.optJSONArray("moods");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; stored != null && i < stored.length(); i++) {
			list.add(stored.getJSONObject(i));
		}
		list.sort((x, y) -> y.optString("ctime").compareTo(x.optString("ctime")));
		return list;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
