package stubs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the rewards part of the app's server: sign-in pages, tasks, the points store and the
 * lucky draw, kept per user in data.json's "rewards" (points, keys by kind "1" gold "2" silver "3"
 * copper, done and claimed tasks, the day last signed, draws).
 */
class RewardsApi implements HttpStandIn.Area {
	private final HttpStandIn server;

	RewardsApi(HttpStandIn server) {
		this.server = server;
	}

	private JSONObject rewards() throws JSONException {
		return server.state().getJSONObject("rewards");
	}

	/** The user's reward record, made empty on first use. */
	private JSONObject of(JSONObject user) throws JSONException {
		JSONObject users = rewards().getJSONObject("users");
		String id = user.getString("userid");
		if (!users.has(id)) {
			users.put(id, new JSONObject().put("score", 0).put("keys", new JSONObject().put("1", 0).put("2", 0).put("3", 0))
					.put("done", new JSONArray()).put("claimed", new JSONArray()).put("signed", "").put("draws", new JSONArray()));
		}
		return users.getJSONObject(id);
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** -1 to do, 0 done and its points waiting, 1 points taken. */
	private int status(JSONObject user, String taskId) throws JSONException {
		JSONObject mine = of(user);
		if (HttpStandIn.indexOf(mine.getJSONArray("claimed"), taskId) >= 0) {
			return 1;
		}
		JSONArray follows = server.state().getJSONObject("follows").optJSONArray(user.getString("userid"));
		boolean done = HttpStandIn.indexOf(mine.getJSONArray("done"), taskId) >= 0
				|| taskId.equals("3") && follows != null && follows.length() > 0
				|| taskId.equals("6") && !user.optString("phone").isEmpty();
		return done ? 0 : -1;
	}

	private JSONArray tasks(JSONObject user) throws JSONException {
		JSONArray all = rewards().getJSONArray("tasks");
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject t = new JSONObject(all.getJSONObject(i).toString());
			out.put(t.put("status", String.valueOf(status(user, t.getString("task_id")))));
		}
		return out;
	}

	private JSONObject goods(JSONObject user, JSONObject reply) throws JSONException {
		return reply.put("score", String.valueOf(of(user).getInt("score"))).put("data", rewards().getJSONArray("goods"));
	}

	private static JSONObject refused(String msg) throws JSONException {
		return HttpStandIn.answer(0, msg);
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		switch (action) {
		case "taskList":
		case "taskDone":
		case "getAward":
		case "integralGoods":
		case "integralExchange":
		case "getMyKeys":
		case "getLotteryData":
		case "lottery":
		case "getMyLotteryRecord":
		case "submitAwardUserInfo":
			break;
		default:
			return null;
		}
		if (user == null) {
			return HttpStandIn.notLoggedIn();
		}
		JSONObject mine = of(user);
		switch (action) {
		case "taskList":
			// this list's reader takes errorcode 0 as success
			return HttpStandIn.answer(0, "").put("data", tasks(user));
		case "taskDone": {
			String id = String.valueOf(p.get("task_id"));
			if (!hasTask(id)) {
				return refused("没有这个任务");
			}
			if (HttpStandIn.indexOf(mine.getJSONArray("done"), id) < 0) {
				mine.getJSONArray("done").put(id);
			}
			return HttpStandIn.ok().put("data", tasks(user));
		}
		case "getAward": {
			String id = String.valueOf(p.get("task_id"));
			if (!hasTask(id)) {
				return refused("没有这个任务");
			}
			int status = status(user, id);
			if (status != 0) {
				return refused(status == 1 ? "奖励已领取" : "任务还没有完成");
			}
			mine.getJSONArray("claimed").put(id);
			mine.put("score", mine.getInt("score") + task(id).getInt("score"));
			return HttpStandIn.ok().put("msg", "领取成功").put("data", tasks(user));
		}
		case "integralGoods":
			return goods(user, HttpStandIn.ok());
		case "integralExchange": {
			JSONObject item = null;
			JSONArray all = rewards().getJSONArray("goods");
			for (int i = 0; i < all.length(); i++) {
				item = all.getJSONObject(i).getString("gid").equals(p.get("gid")) ? all.getJSONObject(i) : item;
			}
			if (item == null) {
				return refused("没有这个商品");
			}
			if (mine.getInt("score") < item.getInt("score")) {
				return refused("积分不足");
			}
			mine.put("score", mine.getInt("score") - item.getInt("score"));
			JSONObject keys = mine.getJSONObject("keys");
			keys.put(item.getString("key"), keys.getInt(item.getString("key")) + 1);
			return goods(user, HttpStandIn.ok().put("msg", "兑换成功，获得" + item.getString("name")));
		}
		case "getMyKeys": {
			JSONObject keys = mine.getJSONObject("keys");
			return HttpStandIn.ok().put("data", new JSONObject().put("1", String.valueOf(keys.getInt("1")))
					.put("2", String.valueOf(keys.getInt("2"))).put("3", String.valueOf(keys.getInt("3"))));
		}
		case "getLotteryData": {
			// every draw, newest first; "entity" holds the prizes that are things sent by post
			JSONArray all = new JSONArray();
			JSONArray entity = new JSONArray();
			JSONObject users = rewards().getJSONObject("users");
			for (java.util.Iterator<String> it = users.keys(); it.hasNext();) {
				String id = it.next();
				JSONObject owner = server.userById(id);
				JSONArray draws = users.getJSONObject(id).getJSONArray("draws");
				for (int i = 0; i < draws.length(); i++) {
					JSONObject d = new JSONObject(draws.getJSONObject(i).toString())
							.put("nickname", owner == null ? id : owner.getString("nickname"));
					all.put(d);
					if (d.getInt("type") == 3) {
						entity.put(d);
					}
				}
			}
			return HttpStandIn.ok().put("data", new JSONObject().put("all", newestFirst(all)).put("entity", newestFirst(entity)));
		}
		case "lottery": {
			// box 1 copper, 2 silver, 3 gold; its key is the kind counted the other way round
			String box = String.valueOf(p.get("type"));
			JSONArray prizes = rewards().getJSONObject("prizes").optJSONArray(box);
			if (prizes == null) {
				return refused("没有这个宝箱");
			}
			String kind = String.valueOf(4 - Integer.parseInt(box));
			JSONObject keys = mine.getJSONObject("keys");
			if (keys.getInt(kind) < 1) {
				return refused("钥匙不足，完成任务或到积分超市兑换钥匙");
			}
			keys.put(kind, keys.getInt(kind) - 1);
			JSONArray draws = mine.getJSONArray("draws");
			// the prizes of a box come in turn
			JSONObject prize = prizes.getJSONObject(draws.length() % prizes.length());
			if (prize.getInt("type") == 1) {
				mine.put("score", mine.getInt("score") + prize.getInt("points"));
			}
			int rid = rewards().getInt("nextRid");
			rewards().put("nextRid", rid + 1);
			draws.put(new JSONObject().put("rid", String.valueOf(rid)).put("type", prize.getInt("type"))
					.put("awards", prize.getString("name")).put("submit", 0)
					.put("dtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			return HttpStandIn.ok().put("msg", "恭喜您获得了" + prize.getString("name"))
					.put("type", String.valueOf(prize.getInt("type")));
		}
		case "getMyLotteryRecord":
			return HttpStandIn.ok().put("data", newestFirst(mine.getJSONArray("draws")));
		default: {
			// submitAwardUserInfo: where a won thing is sent
			JSONArray draws = mine.getJSONArray("draws");
			JSONObject draw = null;
			for (int i = 0; i < draws.length(); i++) {
				draw = draws.getJSONObject(i).getString("rid").equals(p.get("rid")) ? draws.getJSONObject(i) : draw;
			}
			if (draw == null || draw.getInt("type") != 3) {
				return refused("没有这个奖品");
			}
			if (draw.getInt("submit") == 1) {
				return refused("资料已提交");
			}
			for (String field : new String[] { "name", "card_id", "address", "phone", "qq" }) {
				if (HttpStandIn.isEmpty(p.get(field))) {
					return refused("资料不完整");
				}
				draw.put(field, p.get(field));
			}
			draw.put("submit", 1);
			return HttpStandIn.ok().put("msg", "提交成功，奖品将尽快寄出");
		}
		}
	}

	private boolean hasTask(String id) throws JSONException {
		return task(id) != null;
	}

	private JSONObject task(String id) throws JSONException {
		JSONArray all = rewards().getJSONArray("tasks");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("task_id").equals(id)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONArray newestFirst(JSONArray draws) throws JSONException {
		java.util.List<JSONObject> list = new java.util.ArrayList<JSONObject>();
		for (int i = 0; i < draws.length(); i++) {
			list.add(draws.getJSONObject(i));
		}
		list.sort((x, y) -> Integer.parseInt(y.optString("rid")) - Integer.parseInt(x.optString("rid")));
		return new JSONArray(list);
	}

	/**
	 * The web pages the app shows (do=signPage, signIntro, lotteryPage, rewardIntro); null for other
	 * actions. A POST of act=sign to the sign page signs the user in for the day; the page then
	 * hands its message to the app's JS object "sign".
	 */
	String page(String action, Map<String, String> p, JSONObject user) throws JSONException {
		switch (action) {
		case "signPage": {
			if (user == null) {
				return html("签到", "<p>登录后才能签到</p><a href=\"javascript:sign.sign()\">签到详情</a><script>sign.gotoLogin()</script>");
			}
			JSONObject mine = of(user);
			if ("sign".equals(p.get("act"))) {
				String msg;
				if (today().equals(mine.getString("signed"))) {
					msg = "今天已经签到过了，明天再来吧";
				} else {
					int points = rewards().getInt("signPoints");
					mine.put("signed", today()).put("score", mine.getInt("score") + points);
					user.put("is_sign_today", 1);
					msg = "签到成功<br>获得" + points + "积分";
				}
				return html("签到", "<p>" + msg + "</p><script>sign.alertOnAndroid('" + msg + "')</script>");
			}
			boolean signed = today().equals(mine.getString("signed"));
			return html("签到", "<p>我的积分:" + mine.getInt("score") + "</p>" + (signed ? "<p>今天已签到</p>"
					: "<form method=\"post\"><input type=\"hidden\" name=\"act\" value=\"sign\"><button>签到</button></form>")
					+ "<a href=\"javascript:sign.gotoReward()\">去抽奖</a> <a href=\"javascript:sign.sign()\">签到详情</a>");
		}
		case "signIntro":
			return html("签到规则", "<p>每天签到一次，每次获得" + rewards().getInt("signPoints") + "积分。</p>");
		case "lotteryPage": {
			if (user == null) {
				return html("抽奖", "<a href=\"javascript:lottery.login()\">登录后抽奖</a>");
			}
			JSONObject keys = of(user).getJSONObject("keys");
			return html("抽奖", "<p>金钥匙" + keys.getInt("1") + "把 银钥匙" + keys.getInt("2") + "把 铜钥匙" + keys.getInt("3")
					+ "把</p><a href=\"javascript:lottery.treasure()\">寻宝</a> <a href=\"javascript:lottery.myLottery()\">中奖记录</a>");
		}
		case "rewardIntro":
			return html("规则", "<p>用钥匙打开宝箱：铜钥匙开铜宝箱，银钥匙开银宝箱，金钥匙开金宝箱。钥匙在积分超市用积分兑换。</p>");
		default:
			return null;
		}
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body
				+ "</body></html>";
	}
}
