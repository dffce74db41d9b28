package stubs;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a room's people in the main API: who is in it (the chat socket's members), its admins
 * (the state's "managers") and guards, what its anchor or an admin does to a viewer (1 kick, 2 mute,
 * 3 unmute, told to the room by socket notice; mutes kept under "mutes" by room), the fans ranked by
 * the coins of their gifts to the anchor, and the parking lot: the cars in use of those in the room.
 */
class AudienceApi implements HttpStandIn.Area {
	private final HttpStandIn http;

	AudienceApi(HttpStandIn http) {
		this.http = http;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		String room = String.valueOf(p.get("room_user_id"));
		switch (action) {
		case "getAudienceList": {
			List<JSONObject> people = people(room, HttpStandIn.intOf(p.get("type"), 0), user);
			// the room's list reads totalCount, the broadcaster's viewer list count
			return HttpStandIn.ok().put("totalCount", people.size()).put("count", people.size()).put("data",
					HttpStandIn.page(people, HttpStandIn.intOf(p.get("page"), 1), HttpStandIn.intOf(p.get("num"), 10)));
		}
		case "audienceManageAct":
			return manage(room, HttpStandIn.intOf(p.get("type"), 0), p.get("user_id"), user);
		case "getRoomFansList":
			return HttpStandIn.ok().put("data", fans(room, HttpStandIn.intOf(p.get("type"), 4)));
		case "getPartCarNum":
			return new JSONObject().put("errorcode", 0).put("data", new JSONObject().put("num", cars(room).length()));
		case "getPartCarList": {
			JSONArray cars = cars(room);
			return new JSONObject().put("errorcode", 0).put("data", new JSONObject().put("num", cars.length()).put("list", cars));
		}
		default:
			return null;
		}
	}

	/** 0 the viewers in the room, 1 its admins, 2 its guards; as the audience list shows a person to the user. */
	private List<JSONObject> people(String room, int type, JSONObject user) throws JSONException {
		List<String> ids = new ArrayList<String>();
		if (type == 0) {
			for (String id : http.chat == null ? new ArrayList<String>() : http.chat.members(room)) {
				if (!id.equals(room)) {
					ids.add(id);
				}
			}
		} else if (type == 1) {
			JSONObject managers = http.state().getJSONObject("managers");
			for (Iterator<String> it = managers.keys(); it.hasNext();) {
				String id = it.next();
				if (HttpStandIn.indexOf(managers.optJSONArray(id), room) >= 0) {
					ids.add(id);
				}
			}
		} else {
			JSONArray guards = guards(room);
			for (int i = 0; guards != null && i < guards.length(); i++) {
				ids.add(guards.getString(i));
			}
		}
		List<JSONObject> shown = new ArrayList<JSONObject>();
		for (String id : ids) {
			JSONObject who = person(id);
			if (who != null) {
				shown.add(who.put("shouhu_lv", HttpStandIn.indexOf(guards(room), id) >= 0 ? 1 : 0)
						.put("isImFriend", user == null ? 0 : FriendsApi.relation(http, user.getString("userid"), id)));
			}
		}
		return shown;
	}

	/** The room's guards (RoomPlayApi keeps them), or null. */
	private JSONArray guards(String room) throws JSONException {
		JSONObject play = http.state().optJSONObject("roomPlay");
		JSONObject guard = play == null || play.optJSONObject("guards") == null ? null : play.getJSONObject("guards").optJSONObject(room);
		return guard == null ? null : guard.optJSONArray("fans");
	}

	/** A user (or an anchor) as lists show them; null for one the state doesn't know (a guest). */
	private JSONObject person(String id) throws JSONException {
		JSONObject u = http.userById(id);
		if (u == null) {
			u = http.find("anchors", "user_id", id);
		}
		if (u == null) {
			return null;
		}
		return new JSONObject().put("user_id", id).put("uid", id).put("nickname", u.optString("nickname"))
				.put("photo", u.optString("photo")).put("grade_out", u.optInt("grade_out")).put("is_good_num", "0")
				.put("phoneVip", u.optString("phone_vip").isEmpty() ? "{}"
						: new JSONObject().put("red", u.optString("phone_vip")).toString());
	}

	private JSONObject manage(String room, int type, String target, JSONObject user) throws JSONException {
		if (user == null) {
			return HttpStandIn.notLoggedIn();
		}
		String me = user.getString("userid");
		if (!me.equals(room) && HttpStandIn.indexOf(http.state().getJSONObject("managers").optJSONArray(me), room) < 0) {
			return HttpStandIn.answer(0, "您没有权限");
		}
		JSONObject who = person(String.valueOf(target));
		if (who == null || type < 1 || type > 3) {
			return HttpStandIn.answer(0, "用户不存在");
		}
		JSONObject mutes = http.state().optJSONObject("mutes");
		if (mutes == null) {
			http.state().put("mutes", mutes = new JSONObject());
		}
		JSONArray muted = mutes.optJSONArray(room);
		if (muted == null) {
			mutes.put(room, muted = new JSONArray());
		}
		int at = HttpStandIn.indexOf(muted, target);
		if (type == 3) {
			if (at >= 0) {
				muted.remove(at);
			}
			return HttpStandIn.ok().put("msg", "解除禁言成功");
		}
		if (type == 2 && at < 0) {
			muted.put(target);
		}
		// the room hears it (ChatMessageProcessor: 40 the target is kicked out, 45 muted)
		if (http.chat != null) {
			http.chat.notice(room, new JSONObject().put("type", "action").put("room_user_id", room).put("send_user_id", me)
					.put("send_user_info", new JSONObject().put("user_id", me).put("nickname", user.optString("nickname")))
					.put("chatdo", new JSONObject().put("id", type == 1 ? 40 : 45).put("t_user", target)
							.put("t_user_nick", who.getString("nickname"))));
			if (type == 1) {
				http.chat.leave(room, target);
			}
		}
		return HttpStandIn.ok().put("msg", type == 1 ? "已踢出房间" : "禁言成功");
	}

	/** Whether the user may not speak in public in the room. */
	static boolean muted(HttpStandIn http, String room, String user) throws JSONException {
		JSONObject mutes = http.state().optJSONObject("mutes");
		return mutes != null && HttpStandIn.indexOf(mutes.optJSONArray(room), user) >= 0;
	}

	/** Those who gave the anchor gifts since the period began (1 today, 2 this week, 5 this month, 4 ever), most coins first. */
	private JSONArray fans(String room, int type) throws JSONException {
		LocalDate today = LocalDate.now();
		String since = type == 1 ? today.toString() : type == 2 ? today.with(DayOfWeek.MONDAY).toString()
				: type == 5 ? today.withDayOfMonth(1).toString() : "";
		Map<String, Integer> coins = new LinkedHashMap<String, Integer>();
		JSONObject bills = http.state().getJSONObject("bills");
		for (Iterator<String> it = bills.keys(); it.hasNext();) {
			String sender = it.next();
			JSONArray gifts = bills.getJSONObject(sender).optJSONArray("gifts");
			for (int i = 0; gifts != null && i < gifts.length(); i++) {
				JSONObject g = gifts.getJSONObject(i);
				if ("gfrom".equals(g.optString("ac")) && room.equals(g.optString("user_id"))
						&& g.optString("time").compareTo(since) >= 0) {
					coins.merge(sender, g.optInt("giftdou"), Integer::sum);
				}
			}
		}
		List<JSONObject> ranked = new ArrayList<JSONObject>();
		for (Map.Entry<String, Integer> e : coins.entrySet()) {
			JSONObject fan = person(e.getKey());
			if (fan != null) {
				ranked.add(fan.put("gdou", e.getValue()));
			}
		}
		ranked.sort((x, y) -> y.optInt("gdou") - x.optInt("gdou"));
		return new JSONArray(ranked);
	}

	/** The cars in use (not run out) of the users in the room, in the order they came. */
	private JSONArray cars(String room) throws JSONException {
		JSONArray parked = new JSONArray();
		for (String id : http.chat == null ? new ArrayList<String>() : http.chat.members(room)) {
			JSONObject u = http.userById(id);
			JSONArray owned = u == null ? null : u.optJSONArray("cars");
			for (int i = 0; owned != null && i < owned.length(); i++) {
				JSONObject c = owned.getJSONObject(i);
				JSONObject car = http.find("cars", "carid", c.optString("carid"));
				if ("1".equals(c.optString("is_use")) && car != null && c.optString("exp_time").compareTo(LocalDate.now().toString()) >= 0) {
					parked.put(new JSONObject().put("user_id", id).put("nickname", u.optString("nickname"))
							.put("lv", u.optInt("grade_out")).put("car", car));
				}
			}
		}
		return parked;
	}
}
