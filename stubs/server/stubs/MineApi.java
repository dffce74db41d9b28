package stubs;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the "mine" tab's endpoints: station messages, follows, fans, watch history, managed
 * rooms, bills, props and the user's cars, kept per user in the state.
 */
class MineApi implements HttpStandIn.Area {
	private final HttpStandIn server;

	MineApi(HttpStandIn server) {
		this.server = server;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		switch (action) {
		case "getMsg":
		case "getUserConcernAnchorpersionList":
		case "getUserFansList":
		case "getUserRecencyAnchorpersionList":
		case "delUserRecencyAnchorpersion":
		case "getUserManagementLivestudioList":
		case "myRechargeList":
		case "myConsumeList":
		case "getUserRecencyGiftList":
		case "getMyVips":
		case "setInvisible":
		case "myCarList":
		case "myCar":
		case "setMyCar":
			return user == null ? HttpStandIn.notLoggedIn() : mine(action, p, user);
		default:
			return null;
		}
	}

	private JSONObject mine(String action, Map<String, String> p, JSONObject user) throws JSONException {
		JSONObject state = server.state();
		String me = user.getString("userid");
		int page = HttpStandIn.intOf(p.get("page"), 1);
		int num = HttpStandIn.intOf(p.get("num"), 15);
		switch (action) {
		case "getMsg": {
			// newest first; the page the user reads is read from now on
			List<JSONObject> shown = new ArrayList<JSONObject>();
			JSONArray all = state.getJSONArray("messages");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("userid").equals(me)) {
					shown.add(all.getJSONObject(i));
				}
			}
			shown.sort((x, y) -> y.optString("ctime").compareTo(x.optString("ctime")));
			JSONArray data = new JSONArray();
			for (int i = 0; i < shown.size(); i++) {
				JSONObject m = shown.get(i);
				if (i >= (page - 1) * num && i < page * num) {
					data.put(new JSONObject().put("title", m.getString("title")).put("content", m.getString("content"))
							.put("add_time", m.getString("ctime")).put("status", m.getInt("isread")));
					m.put("isread", 1);
				}
			}
			return HttpStandIn.ok().put("data", data);
		}
		case "getUserConcernAnchorpersionList":
			return HttpStandIn.ok().put("data", HttpStandIn.page(anchorsOf(list("follows", me), user), page, num));
		case "getUserRecencyAnchorpersionList":
			return HttpStandIn.ok().put("data", HttpStandIn.page(anchorsOf(list("history", me), user), page, num));
		case "delUserRecencyAnchorpersion":
			state.getJSONObject("history").put(me, new JSONArray());
			return HttpStandIn.ok().put("msg", "清空成功");
		case "getUserManagementLivestudioList":
			return HttpStandIn.ok().put("data", HttpStandIn.page(anchorsOf(list("managers", me), user), page, num));
		case "getUserFansList": {
			// "zhubo": the fans who are anchors, "user": the other fans
			List<JSONObject> anchors = new ArrayList<JSONObject>();
			List<JSONObject> users = new ArrayList<JSONObject>();
			JSONObject follows = state.getJSONObject("follows");
			for (java.util.Iterator<String> it = follows.keys(); it.hasNext();) {
				String fan = it.next();
				JSONObject anchor = server.find("anchors", "user_id", fan);
				JSONObject who = anchor != null ? anchor : server.userById(fan);
				if (who != null && HttpStandIn.indexOf(follows.getJSONArray(fan), me) >= 0) {
					JSONObject shown = new JSONObject().put("user_id", fan).put("nickname", who.getString("nickname"))
							.put("room_img", who.optString("photo")).put("roomid", who.optString("roomid"))
							.put("grade_out", who.optInt("grade_out"))
							.put("grade_in", anchor != null ? anchor.optInt("grade") : who.optInt("grade_in"))
							.put("is_zb", anchor != null || who.optInt("is_zb") == 1 ? 1 : 0)
							.put("is_live", who.optInt("isonline")).put("user_num", who.optInt("count"))
							.put("is_collect", HttpStandIn.indexOf(follows.optJSONArray(me), fan) >= 0 ? 1 : 0);
					(shown.getInt("is_zb") == 1 ? anchors : users).add(shown);
				}
			}
			return HttpStandIn.ok().put("count_zb", anchors.size()).put("count_user", users.size())
					.put("data", HttpStandIn.page("zhubo".equals(p.get("uid")) ? anchors : users, page, 15));
		}
		case "myRechargeList":
			return HttpStandIn.ok().put("data", HttpStandIn.page(bills(me, "recharge", p.get("ym")), page, num));
		case "myConsumeList":
			return HttpStandIn.ok().put("data", HttpStandIn.page(bills(me, "consume", p.get("ym")), page, num));
		case "getUserRecencyGiftList": {
			// gfrom: the gifts I sent; gto: the gifts (type 0) or flowers (type 1) I (or room_user_id's user) got
			String ac = String.valueOf(p.get("ac"));
			JSONObject of = p.containsKey("room_user_id") ? new JSONObject().put("userid", p.get("room_user_id")) : user;
			List<JSONObject> kept = new ArrayList<JSONObject>();
			for (JSONObject g : of == null ? new ArrayList<JSONObject>() : bills(of.getString("userid"), "gifts", p.get("timearea"))) {
				if (g.getString("ac").equals(ac) && (!"gto".equals(ac) || g.optString("type").equals(p.get("type")))) {
					kept.add(sendRecord(g));
				}
			}
			return HttpStandIn.ok().put("data", HttpStandIn.page(kept, page, num));
		}
		case "getMyVips": {
			JSONArray data = new JSONArray();
			JSONObject prices = state.getJSONObject("vip_prices");
			if (valid(user.optString("vip_end"))) {
				data.put(new JSONObject().put("type", "vip").put("endDay", user.getString("vip_end")).put("is_use", 1)
						.put("invisible", user.optInt("invisible")).put("price", prices.getJSONObject("buy_vip")));
			}
			if (valid(user.optString("xiucard_end"))) {
				data.put(new JSONObject().put("type", "xiucard").put("endDay", user.getString("xiucard_end"))
						.put("is_use", 1).put("price", prices.getJSONObject("buy_xiuCard")));
			}
			return HttpStandIn.ok().put("data", data);
		}
		case "setInvisible":
			if (!valid(user.optString("vip_end"))) {
				return HttpStandIn.answer(0, "您还不是VIP");
			}
			user.put("invisible", "1".equals(p.get("invisible")) ? 1 : 0);
			return HttpStandIn.ok().put("msg", user.getInt("invisible") == 1 ? "已隐身" : "已取消隐身");
		case "myCarList": {
			JSONArray data = new JSONArray();
			JSONArray cars = user.optJSONArray("cars");
			for (int i = 0; cars != null && i < cars.length(); i++) {
				JSONObject owned = cars.getJSONObject(i);
				JSONObject shown = new JSONObject(server.find("cars", "carid", owned.getString("carid")).toString());
				for (String key : new String[] { "buy_time", "exp_time", "is_use" }) {
					shown.put(key, owned.getString(key));
				}
				data.put(shown.put("is_overdue", valid(owned.getString("exp_time")) ? 0 : 1));
			}
			return HttpStandIn.ok().put("data", data);
		}
		case "setMyCar": {
			// one car in use at a time; an overdue or unknown car is refused
			JSONArray cars = user.optJSONArray("cars");
			JSONObject car = null;
			for (int i = 0; cars != null && i < cars.length(); i++) {
				car = cars.getJSONObject(i).getString("carid").equals(p.get("carid")) ? cars.getJSONObject(i) : car;
			}
			if (car == null || !valid(car.getString("exp_time"))) {
				return HttpStandIn.answer(0, car == null ? "座驾不存在" : "座驾已过期");
			}
			boolean use = "1".equals(p.get("status"));
			for (int i = 0; use && i < cars.length(); i++) {
				cars.getJSONObject(i).put("is_use", "0");
			}
			car.put("is_use", use ? "1" : "0");
			return HttpStandIn.ok().put("msg", use ? "使用成功" : "已隐藏").put("data", props(user));
		}
		case "myCar":
			return HttpStandIn.ok().put("data", props(user));
		default:
			return null;
		}
	}

	/** getUserinfo's follow and fan counts, as the follows now stand, and its red point: unread station messages. */
	void counts(JSONObject shown) throws JSONException {
		JSONObject follows = server.state().getJSONObject("follows");
		int fans = 0;
		for (java.util.Iterator<String> it = follows.keys(); it.hasNext();) {
			fans += HttpStandIn.indexOf(follows.getJSONArray(it.next()), shown.getString("userid")) >= 0 ? 1 : 0;
		}
		JSONArray mine = follows.optJSONArray(shown.getString("userid"));
		shown.put("collect_num_from", mine == null ? 0 : mine.length()).put("collect_num_to", fans);
		JSONArray messages = server.state().getJSONArray("messages");
		int unread = 0;
		for (int i = 0; i < messages.length(); i++) {
			JSONObject m = messages.getJSONObject(i);
			unread += m.getString("userid").equals(shown.getString("userid")) && m.getInt("isread") == 0 ? 1 : 0;
		}
		shown.put("notice_msg", unread > 0 ? 1 : 0);
	}

	/**
	 * A gift record with what the send record list reads too: the gift (gid, gname, amount, dou) and the
	 * other end as an anchor (its room, grade, whether it is live).
	 */
	private JSONObject sendRecord(JSONObject g) throws JSONException {
		String other = g.optString("user_id");
		JSONObject anchor = server.find("anchors", "user_id", other);
		JSONObject who = anchor != null ? anchor : server.userById(other);
		JSONObject row = new JSONObject(g.toString()).put("gname", g.optString("giftname")).put("amount", g.optString("num"))
				.put("dou", g.optString("giftdou")).put("nickname", g.optString("user_nick"));
		if (who != null) {
			row.put("nickname", who.getString("nickname")).put("room_img", who.optString("room_img", who.optString("photo")))
					.put("roomid", who.optString("roomid")).put("grade", who.optString("grade", who.optString("grade_in")))
					.put("isonline", who.optInt("isonline")).put("count", who.optInt("count"));
		}
		return row;
	}

	/** The props page's list: the cars not overdue. */
	private JSONArray props(JSONObject user) throws JSONException {
		JSONArray data = new JSONArray();
		JSONArray cars = user.optJSONArray("cars");
		for (int i = 0; cars != null && i < cars.length(); i++) {
			JSONObject owned = cars.getJSONObject(i);
			JSONObject car = server.find("cars", "carid", owned.getString("carid"));
			if (valid(owned.getString("exp_time"))) {
				data.put(new JSONObject().put("carid", owned.getString("carid")).put("name", car.getString("name"))
						.put("img", car.getString("imgUrl")).put("expire", owned.getString("exp_time"))
						.put("status", owned.getString("is_use")));
			}
		}
		return data;
	}

	/** The user's list under that top-level key (follows, history, managers), made when missing. */
	private JSONArray list(String key, String userId) throws JSONException {
		JSONObject lists = server.state().getJSONObject(key);
		if (!lists.has(userId)) {
			lists.put(userId, new JSONArray());
		}
		return lists.getJSONArray(userId);
	}

	/** The anchors of those ids as the user sees them, in the list's order (the newest last: shown first). */
	private List<JSONObject> anchorsOf(JSONArray ids, JSONObject user) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = ids.length() - 1; i >= 0; i--) {
			JSONObject a = server.find("anchors", "user_id", ids.getString(i));
			if (a != null) {
				found.add(server.shown(a, user));
			}
		}
		return found;
	}

	/** The user's records of one kind whose time falls in the month ym ("yyyy-MM", or "all"), newest first. */
	private List<JSONObject> bills(String userId, String kind, String ym) throws JSONException {
		JSONObject all = server.state().getJSONObject("bills").optJSONObject(userId);
		JSONArray records = all == null ? null : all.optJSONArray(kind);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; records != null && i < records.length(); i++) {
			JSONObject r = records.getJSONObject(i);
			if ("all".equals(ym) || r.getString("time").startsWith(String.valueOf(ym))) {
				found.add(r);
			}
		}
		found.sort((x, y) -> y.optString("time").compareTo(x.optString("time")));
		return found;
	}

	/** A "yyyy-MM-dd" end date that hasn't passed. */
	private static boolean valid(String end) {
		return !end.isEmpty() && !LocalDate.parse(end).isBefore(LocalDate.now());
	}
}
