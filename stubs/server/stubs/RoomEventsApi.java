package stubs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the live room's events (state "roomEvents"): red packets a viewer sends (LuckyMoney*: the
 * coins are taken from the sender, split at random among num packets, announced on the chat socket,
 * opened "wait" seconds later and grabbed until none is left or "time" seconds pass, when the rest goes
 * back), the room's game red packets ("games": open from "open" (epoch seconds) for "time" seconds, "dou"
 * split into "num"), the vote ("vote": tally by room, each viewer's votes, one more every ticker the viewer
 * watches up to "max"; the join reply hands out its addresses) and reported shares ("shares").
 */
class RoomEventsApi implements HttpStandIn.Area {
	private final HttpStandIn http;
	private final Random random = new Random();

	RoomEventsApi(HttpStandIn http) {
		this.http = http;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		String room = String.valueOf(p.get("room_user_id"));
		switch (action) {
		case "LuckyMoneySendCheck":
			if (user == null) {
				return fail(0, "请先登录");
			}
			return running(room) != null ? fail(0, "本房间的红包还没抢完")
					: new JSONObject().put("code", 1).put("sendcfg", events().getJSONObject("luckyMoney"));
		case "LuckyMoneySendPack":
			return send(room, user, HttpStandIn.intOf(p.get("dou"), 0), HttpStandIn.intOf(p.get("num"), 0));
		case "LuckyMoneyLootPack":
			return loot(room, user, p);
		case "getHongbaoAward":
			return game(user, String.valueOf(p.get("game_id")));
		case "ShareResult":
			events().getJSONArray("shares").put(new JSONObject().put("userid", user == null ? "" : user.getString("userid"))
					.put("share_to", String.valueOf(p.get("share_to"))).put("share_rs", String.valueOf(p.get("share_rs"))));
			return HttpStandIn.ok();
		case "voteData":
		case "voteCast":
		case "voteFund":
			return vote(action, room, user);
		default:
			return null;
		}
	}

	/** The join reply's vote and game red packet of the room, when it has them. */
	static void join(HttpStandIn http, String room, JSONObject reply) throws JSONException {
		JSONObject events = http.state().getJSONObject("roomEvents");
		JSONObject vote = events.getJSONObject("vote");
		if (vote.getJSONObject("tally").has(room)) {
			String api = "http://www.host.example/index.php?do=";
			reply.put("vote", new JSONObject().put("open", 1).put("ui_index", 0).put("is_vote", 1)
					.put("name", vote.getString("name")).put("vote_desc", vote.getString("vote_desc"))
					.put("text_desc", vote.getString("text_desc")).put("text_url", vote.getString("text_url"))
					.put("ticker", vote.getInt("ticker")).put("is_up_limit", 0)
					.put("api_data", api + "voteData").put("api_vote", api + "voteCast").put("api_fund", api + "voteFund"));
		}
		long now = System.currentTimeMillis() / 1000;
		JSONArray games = events.getJSONArray("games");
		for (int i = 0; i < games.length(); i++) {
			JSONObject game = games.getJSONObject(i);
			long open = game.getLong("open");
			if (game.getString("room").equals(room) && now < open + game.getInt("time")) {
				// step 1 counts down to the opening, step 2 is open
				reply.put("game_hongbao", now < open
						? new JSONObject().put("game_id", game.getInt("game_id")).put("step", 1).put("time", open - now)
								.put("time2", game.getInt("time"))
						: new JSONObject().put("game_id", game.getInt("game_id")).put("step", 2).put("time", open + game.getInt("time") - now));
			}
		}
	}

	/** The vote's rules page. */
	static String rules(JSONObject state) throws JSONException {
		JSONObject vote = state.getJSONObject("roomEvents").getJSONObject("vote");
		return "<html><body><h3>" + vote.getString("name") + "</h3><p>每位观众有" + vote.getInt("free") + "票，在房间观看每"
				+ vote.getInt("ticker") + "秒再得1票，最多再得" + vote.getInt("max") + "票。</p></body></html>";
	}

	private JSONObject send(String room, JSONObject user, int dou, int num) throws JSONException {
		JSONObject cfg = events().getJSONObject("luckyMoney");
		if (user == null) {
			return fail(0, "请先登录");
		}
		if (num < cfg.getInt("num_min") || num > cfg.getInt("num_max") || dou < cfg.getInt("dou_min")
				|| dou > cfg.getInt("dou_max") || dou < num) {
			return fail(0, "红包数或金额不对");
		}
		if (running(room) != null) {
			return fail(0, "本房间的红包还没抢完");
		}
		if (!HttpStandIn.pay(user, dou)) {
			return fail(-9, "您的豆余额不足");
		}
		JSONArray packs = events().getJSONArray("packs");
		String id = String.valueOf(packs.length() + 1);
		final JSONObject pack = new JSONObject().put("pack_id", id).put("room", room)
				.put("month", new SimpleDateFormat("yyyyMM").format(new Date()))
				.put("pack_token", HttpStandIn.md5(room + "," + id + "," + System.nanoTime()))
				.put("userid", user.getString("userid")).put("send_nickname", user.getString("nickname"))
				.put("dou", dou).put("left", split(dou, num)).put("loots", new JSONArray()).put("open", false);
		packs.put(pack);
		final int wait = cfg.getInt("wait");
		final int time = cfg.getInt("time");
		notice(pack, user, new JSONObject().put("operate", 1).put("send_nickname", user.getString("nickname")).put("time", wait));
		ChatStandIn.daemon(() -> {
			try {
				Thread.sleep(wait * 1000L);
				synchronized (http) {
					pack.put("open", true);
					notice(pack, user, new JSONObject().put("operate", 2).put("month", pack.getString("month"))
							.put("pack_id", pack.getString("pack_id")).put("pack_token", pack.getString("pack_token"))
							.put("send_nickname", pack.getString("send_nickname")).put("time", time));
				}
				Thread.sleep(time * 1000L);
				synchronized (http) {
					end(pack);
				}
			} catch (InterruptedException | JSONException e) {
				// the stand-in stops
			}
		});
		return new JSONObject().put("code", 1).put("msg", "").put("dou", user.getString("dou"));
	}

	private JSONObject loot(String room, JSONObject user, Map<String, String> p) throws JSONException {
		if (user == null) {
			return fail(0, "请先登录");
		}
		JSONObject pack = running(room);
		if (pack == null || !pack.getBoolean("open") || !pack.getString("pack_id").equals(p.get("pack_id"))
				|| !pack.getString("month").equals(p.get("month")) || !pack.getString("pack_token").equals(p.get("pack_token"))) {
			return fail(0, "红包已过期");
		}
		JSONArray loots = pack.getJSONArray("loots");
		for (int i = 0; i < loots.length(); i++) {
			if (loots.getJSONObject(i).getString("userid").equals(user.getString("userid"))) {
				return fail(0, "你已经抢过这个红包了");
			}
		}
		int dou = take(pack.getJSONArray("left"));
		user.put("dou", String.valueOf(user.optInt("dou") + dou));
		loots.put(new JSONObject().put("userid", user.getString("userid")).put("dou", dou));
		notice(pack, user, new JSONObject().put("operate", 11).put("loot_time", new SimpleDateFormat("HH:mm").format(new Date()))
				.put("loot_nickname", user.getString("nickname")).put("loot_dou", dou));
		if (pack.getJSONArray("left").length() == 0) {
			end(pack);
		}
		return new JSONObject().put("code", 1).put("msg", "").put("dou", dou);
	}

	/** The round is over: what nobody took goes back to the sender, and the room is told. */
	private void end(JSONObject pack) throws JSONException {
		if (pack.optBoolean("over")) {
			return;
		}
		pack.put("over", true);
		JSONObject sender = http.userById(pack.getString("userid"));
		int rest = 0;
		for (JSONArray left = pack.getJSONArray("left"); left.length() > 0;) {
			rest += take(left);
		}
		sender.put("dou", String.valueOf(sender.optInt("dou") + rest));
		notice(pack, sender, new JSONObject().put("operate", 3));
		notice(pack, sender, new JSONObject().put("operate", 4).put("loot_num", pack.getJSONArray("loots").length())
				.put("send_nickname", pack.getString("send_nickname")));
	}

	/** A game red packet: each viewer takes one of its shares while it is open. */
	private JSONObject game(JSONObject user, String gameId) throws JSONException {
		if (user == null) {
			return HttpStandIn.notLoggedIn();
		}
		JSONArray games = events().getJSONArray("games");
		JSONObject game = null;
		for (int i = 0; i < games.length(); i++) {
			if (games.getJSONObject(i).optString("game_id").equals(gameId)) {
				game = games.getJSONObject(i);
			}
		}
		long now = System.currentTimeMillis() / 1000;
		if (game == null || now < game.getLong("open") || now >= game.getLong("open") + game.getInt("time")) {
			return HttpStandIn.answer(0, "红包活动不在进行中");
		}
		if (!game.has("left")) {
			game.put("left", split(game.getInt("dou"), game.getInt("num"))).put("winners", new JSONArray());
		}
		if (HttpStandIn.indexOf(game.getJSONArray("winners"), user.getString("userid")) >= 0) {
			return HttpStandIn.answer(0, "你已经抢过这个红包了");
		}
		if (game.getJSONArray("left").length() == 0) {
			return HttpStandIn.answer(0, "红包已经被抢光了");
		}
		int dou = take(game.getJSONArray("left"));
		game.getJSONArray("winners").put(user.getString("userid"));
		user.put("dou", String.valueOf(user.optInt("dou") + dou));
		return HttpStandIn.answer(1, "恭喜你抢到" + dou + "豆")
				.put("data", new JSONObject().put("dou", user.optInt("dou")));
	}

	/** voteData shows the room's votes, voteCast gives it one of the viewer's, voteFund earns the viewer one. */
	private JSONObject vote(String action, String room, JSONObject user) throws JSONException {
		JSONObject vote = events().getJSONObject("vote");
		JSONObject tally = vote.getJSONObject("tally");
		if (!tally.has(room)) {
			return fail(0, "本房间没有投票活动");
		}
		JSONObject mine = null;
		if (user != null) {
			mine = vote.getJSONObject("users").optJSONObject(user.getString("userid"));
			if (mine == null) {
				vote.getJSONObject("users").put(user.getString("userid"), mine = new JSONObject().put("votes", vote.getInt("free")).put("earned", 0));
			}
		}
		if (!"voteData".equals(action) && user == null) {
			return fail(0, "请先登录");
		}
		if ("voteCast".equals(action)) {
			if (mine.getInt("votes") == 0) {
				return fail(-6, "您的票已经投完了");
			}
			mine.put("votes", mine.getInt("votes") - 1);
			tally.put(room, tally.getInt(room) + 1);
		} else if ("voteFund".equals(action) && mine.getInt("earned") < vote.getInt("max")) {
			mine.put("votes", mine.getInt("votes") + 1).put("earned", mine.getInt("earned") + 1);
		}
		int rank = 1;
		for (java.util.Iterator<String> it = tally.keys(); it.hasNext();) {
			rank += tally.getInt(it.next()) > tally.getInt(room) ? 1 : 0;
		}
		return new JSONObject().put("code", 1).put("msg", "").put("data", new JSONObject()
				.put("vote_totle_nums", "<font color='#ff4081'>" + tally.getInt(room) + "</font>票")
				.put("vote_rank", "第<font color='#ff4081'>" + rank + "</font>名")
				.put("vote_user_nums", mine == null ? 0 : mine.getInt("votes"))
				.put("is_up_limit", mine != null && mine.getInt("earned") >= vote.getInt("max") ? 1 : 0));
	}

	/** The room's red packet that isn't over, or null. */
	private JSONObject running(String room) throws JSONException {
		JSONArray packs = events().getJSONArray("packs");
		for (int i = 0; i < packs.length(); i++) {
			if (packs.getJSONObject(i).getString("room").equals(room) && !packs.getJSONObject(i).optBoolean("over")) {
				return packs.getJSONObject(i);
			}
		}
		return null;
	}

	/** dou split at random into num shares of at least 1 each. */
	private JSONArray split(int dou, int num) {
		JSONArray shares = new JSONArray();
		int left = dou;
		for (int i = num; i > 1; i--) {
			int share = 1 + random.nextInt(Math.max(1, 2 * (left - i) / i + 1));
			share = Math.min(share, left - (i - 1));
			shares.put(share);
			left -= share;
		}
		return shares.put(left);
	}

	private static int take(JSONArray shares) {
		return (Integer) shares.remove(shares.length() - 1);
	}

	private void notice(JSONObject pack, JSONObject from, JSONObject chatdo) throws JSONException {
		if (http.chat != null) {
			http.chat.notice(pack.getString("room"), new JSONObject().put("type", "sysnotice").put("room_user_id", pack.getString("room"))
					.put("send_user_id", from.getString("userid")).put("send_user_info", new JSONObject()
							.put("user_id", from.getString("userid")).put("nickname", from.getString("nickname")))
					.put("chatdo", chatdo.put("id", 70)));
		}
	}

	private JSONObject events() throws JSONException {
		return http.state().getJSONObject("roomEvents");
	}

	private static JSONObject fail(int code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg);
	}
}
