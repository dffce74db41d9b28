/*
 * api returns null for any action outside the twelve it lists and refuses a caller with no user;
 * otherwise it reads and changes the shared state in place. settings makes a user's "im" entry on
 * first use. person looks an id up among users, then anchors, then the IM's own accounts.
 * addFriend either adds each user to the other's friend list at once or files a pending request
 * with the target.
 */
package stubs;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the IM friends part of the main API: each user's friends, pending requests, black list and
 * anti-harassment settings (secret word, flowers that buy a friendship), kept under the state's "im".
 */
class FriendsApi implements HttpStandIn.Area {
	private final HttpStandIn http;

	FriendsApi(HttpStandIn http) {
		this.http = http;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		JSONObject im = http.state().getJSONObject("im");
		switch (action) {
		case "getFriendList":
		case "getSpecialWords":
		case "deleteFriend":
		case "addToBlackList":
		case "getBlackList":
		case "removeFromBlackList":
		case "imFriendInfo":
		case "imAddFriend":
		case "imPwdInfo":
		case "imModifyPwd":
		case "imModifyStatus":
		case "imReport":
			break;
		default:
			return null;
		}
		if (user == null) {
			return HttpStandIn.notLoggedIn();
		}
		String me = user.getString("userid");
		String to = p.get("to_user_id");
		JSONObject mine = settings(me);
		switch (action) {
		case "getFriendList":
			return HttpStandIn.ok().put("data", people(mine.getJSONArray("friends")))
					.put("ver", im.getJSONObject("words").getString("ver"));
		case "getSpecialWords":
			return HttpStandIn.ok().put("data", String.join("||", words(im)))
					.put("ver", im.getJSONObject("words").getString("ver"));
		case "deleteFriend":
			if (!unfriend(me, to)) {
				return refuse("对方不是你的好友");
			}
			return HttpStandIn.ok();
		case "addToBlackList":
			if (person(to) == null) {
				return refuse("用户不存在");
			}
			unfriend(me, to);
			if (HttpStandIn.indexOf(mine.getJSONArray("black"), to) < 0) {
				mine.getJSONArray("black").put(to);
			}
			return HttpStandIn.ok();
		case "getBlackList":
			return HttpStandIn.ok().put("data", people(mine.getJSONArray("black")));
		case "removeFromBlackList": {
			int at = HttpStandIn.indexOf(mine.getJSONArray("black"), to);
			if (at < 0) {
				return refuse("对方不在黑名单中");
			}
			mine.getJSONArray("black").remove(at);
			return HttpStandIn.ok();
		}
		case "imFriendInfo": {
			JSONObject target = person(to);
			if (target == null) {
				return refuse("用户不存在");
			}
			JSONObject theirs = settings(to);
			boolean asks = "1".equals(theirs.getString("pwd_status")) && !theirs.getString("pwd").isEmpty();
			return HttpStandIn.ok().put("data", new JSONObject().put("user_id", to)
					.put("nickname", target.getString("nickname")).put("photo", target.getString("photo"))
					.put("pwd", asks ? 1 : 0).put("gift_status", asks && "1".equals(theirs.getString("gift_status")) ? 1 : 0)
					.put("gift_num", theirs.getInt("gift_num")).put("gift_dou", flower(im).getInt("dou")));
		}
		case "imAddFriend":
			return addFriend(im, user, to, p);
		case "imPwdInfo":
			return HttpStandIn.ok().put("data", new JSONObject().put("pwd", mine.getString("pwd"))
					.put("pwd_status", mine.getString("pwd_status")).put("gift_status", mine.getString("gift_status"))
					.put("gift_num", mine.getInt("gift_num")).put("gift_num_arr", im.getJSONArray("gift_nums"))
					.put("gift_info", flower(im)));
		case "imModifyPwd": {
			String pwd = String.valueOf(p.get("pwd")).trim();
			int num = HttpStandIn.intOf(p.get("gift_num"), -1);
			if (pwd.length() < 6 || pwd.length() > 10) {
				return done(0, "暗号须为6-10位");
			}
			if (HttpStandIn.indexOf(im.getJSONArray("gift_nums"), String.valueOf(num)) < 0) {
				return done(0, "鲜花数目无效");
			}
			mine.put("pwd", pwd).put("pwd_status", "1".equals(p.get("pwd_status")) ? "1" : "0")
					.put("gift_num", num).put("gift_status", "1".equals(p.get("gift_status")) ? "1" : "0");
			return done(1, "");
		}
		case "imModifyStatus":
			// 1 turns the secret word on, 2 off
			if (!"1".equals(p.get("status")) && !"2".equals(p.get("status"))) {
				return done(0, "状态无效");
			}
			mine.put("pwd_status", "1".equals(p.get("status")) ? "1" : "0");
			return done(1, "");
		default: {
			int type = HttpStandIn.intOf(p.get("type"), 0);
			if (person(to) == null) {
				return refuse("用户不存在");
			}
			if (type < 1 || type > 5) {
				return refuse("请选择举报类型");
			}
			im.getJSONArray("reports").put(new JSONObject().put("from", me).put("to", to).put("type", type)
					.put("content", String.valueOf(p.get("content"))));
			return HttpStandIn.ok().put("msg", "举报成功");
		}
		}
	}

	/** A secret word or the flowers the target asks make friends at once; else a request waits for the target. */
	private JSONObject addFriend(JSONObject im, JSONObject user, String to, Map<String, String> p) throws JSONException {
		String me = user.getString("userid");
		if (person(to) == null) {
			return refuse("用户不存在");
		}
		if (to.equals(me)) {
			return refuse("不能添加自己为好友哦");
		}
		JSONObject theirs = settings(to);
		if (HttpStandIn.indexOf(settings(me).getJSONArray("friends"), to) >= 0) {
			return refuse("你们已经是好友了");
		}
		if (HttpStandIn.indexOf(theirs.getJSONArray("black"), me) >= 0) {
			return refuse("对方拒绝了你的好友申请");
		}
		boolean asks = "1".equals(theirs.getString("pwd_status")) && !theirs.getString("pwd").isEmpty();
		if ("1".equals(p.get("gift"))) {
			if (!asks || !"1".equals(theirs.getString("gift_status"))) {
				return refuse("对方未开启送花加好友");
			}
			if (!HttpStandIn.pay(user, theirs.getInt("gift_num") * flower(im).getInt("dou"))) {
				return refuse("您的秀豆不足");
			}
		} else if (p.containsKey("pwd")) {
			if (!asks || !theirs.getString("pwd").equals(p.get("pwd"))) {
				return refuse("暗号错误");
			}
		} else if (asks) {
			return refuse("对方设置了好友暗号");
		} else {
			if (HttpStandIn.indexOf(theirs.getJSONArray("requests"), me) < 0) {
				theirs.getJSONArray("requests").put(me);
			}
			JSONObject follows = http.state().getJSONObject("follows");
			if ("1".equals(p.get("focus")) && http.find("anchors", "user_id", to) != null) {
				if (!follows.has(me)) {
					follows.put(me, new JSONArray());
				}
				if (HttpStandIn.indexOf(follows.getJSONArray(me), to) < 0) {
					follows.getJSONArray(me).put(to);
				}
			}
			return HttpStandIn.ok().put("data", new JSONObject().put("first_reg", 0));
		}
		settings(me).getJSONArray("friends").put(to);
		theirs.getJSONArray("friends").put(me);
		return HttpStandIn.ok().put("data", new JSONObject().put("first_reg", 0));
	}

	/** isImFriend as the anchor pages read it: 2 friends, 1 me asking to be one, else 0. */
	static int relation(HttpStandIn http, String me, String to) throws JSONException {
		JSONObject users = http.state().getJSONObject("im").getJSONObject("users");
		JSONObject mine = users.optJSONObject(String.valueOf(me));
		JSONObject theirs = users.optJSONObject(String.valueOf(to));
		if (mine != null && HttpStandIn.indexOf(mine.getJSONArray("friends"), to) >= 0) {
			return 2;
		}
		return theirs != null && HttpStandIn.indexOf(theirs.getJSONArray("requests"), me) >= 0 ? 1 : 0;
	}

	/** The user's IM entry, made with the defaults on first use. */
	private JSONObject settings(String id) throws JSONException {
		JSONObject users = http.state().getJSONObject("im").getJSONObject("users");
		if (!users.has(id)) {
			users.put(id, new JSONObject().put("friends", new JSONArray()).put("requests", new JSONArray())
					.put("black", new JSONArray()).put("pwd", "").put("pwd_status", "0").put("gift_status", "0")
					.put("gift_num", 1));
		}
		return users.getJSONObject(id);
	}

	private boolean unfriend(String me, String to) throws JSONException {
		int at = HttpStandIn.indexOf(settings(me).getJSONArray("friends"), to);
		if (at < 0) {
			return false;
		}
		settings(me).getJSONArray("friends").remove(at);
		int back = HttpStandIn.indexOf(settings(to).getJSONArray("friends"), me);
		if (back >= 0) {
			settings(to).getJSONArray("friends").remove(back);
		}
		return true;
	}

	/** A user, an anchor or one of the IM's own accounts, as the friend lists show them; null for none. */
	private JSONObject person(String id) throws JSONException {
		JSONObject found = http.userById(id);
		if (found == null) {
			found = http.find("anchors", "user_id", id);
		}
		if (found == null) {
			found = http.state().getJSONObject("im").getJSONObject("people").optJSONObject(String.valueOf(id));
		}
		if (found == null) {
			return null;
		}
		return new JSONObject().put("user_id", id).put("nickname", found.getString("nickname"))
				.put("photo", found.getString("photo")).put("em_user", found.optString("em_user", "im" + id));
	}

	private JSONArray people(JSONArray ids) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			JSONObject one = person(ids.getString(i));
			if (one != null) {
				out.put(one);
			}
		}
		return out;
	}

	private static String[] words(JSONObject im) throws JSONException {
		JSONArray list = im.getJSONObject("words").getJSONArray("list");
		String[] out = new String[list.length()];
		for (int i = 0; i < out.length; i++) {
			out[i] = list.getString(i);
		}
		return out;
	}

	/** The gift that buys a friendship: the first gift on sale (the rose). */
	private JSONObject flower(JSONObject im) throws JSONException {
		JSONObject rose = http.state().getJSONArray("gifts").getJSONObject(0).getJSONArray("list").getJSONObject(0);
		return new JSONObject().put("gid", rose.getInt("gid")).put("gname", rose.getString("gname"))
				.put("dou", rose.getInt("dou")).put("url", rose.getString("url"));
	}

	private static JSONObject refuse(String msg) throws JSONException {
		return HttpStandIn.answer(0, msg);
	}

	/** The settings replies carry their outcome in data.code and data.msg. */
	private static JSONObject done(int code, String msg) throws JSONException {
		return HttpStandIn.ok().put("data", new JSONObject().put("code", code).put("msg", msg));
	}
}
