package stubs;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for what a viewer does in a room beside chat and gifts: the song book and song orders, the
 * guess-the-word orders, sunflowers (collected over time, given to the anchor's garden) and sun cards
 * (from a car that carries them), the treasure box that opens after a stay, and the guards. State lives
 * under the state's "roomPlay"; coins are the users' "dou".
 */
class RoomPlayApi implements HttpStandIn.Area {
	private final HttpStandIn http;

	RoomPlayApi(HttpStandIn http) {
		this.http = http;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		JSONObject play = http.state().getJSONObject("roomPlay");
		String room = p.get("room_user_id");
		switch (action) {
		case "getSODList": {
			List<JSONObject> songs = new ArrayList<JSONObject>();
			for (int i = 0; i < play.getJSONArray("songs").length(); i++) {
				songs.add(play.getJSONArray("songs").getJSONObject(i));
			}
			return HttpStandIn.ok().put("data", HttpStandIn.page(songs, HttpStandIn.intOf(p.get("page"), 1),
					HttpStandIn.intOf(p.get("num"), 15)));
		}
		case "UserAction":
			if ("1".equals(p.get("type")) && play.getJSONObject("sunCard").optString("gid").equals(p.get("attribute"))) {
				return sendSunCards(play, p, user);
			}
			return "2".equals(p.get("type")) ? orderSong(play, p, user) : null;
		case "userVodDraw":
			return orderDraw(play, room, user);
		case "getDrawList": {
			List<JSONObject> draws = new ArrayList<JSONObject>();
			JSONArray all = list(play, "draws", room);
			for (int i = all.length() - 1; i >= 0; i--) {
				draws.add(all.getJSONObject(i));
			}
			return HttpStandIn.ok().put("data", HttpStandIn.page(draws, HttpStandIn.intOf(p.get("page"), 1), 25));
		}
		case "getMySunStatus":
		case "collectSunFlower":
		case "sendSun":
			return user == null ? HttpStandIn.notLoggedIn() : sun(play, action, room, user);
		case "collectSunCard":
			return user == null ? HttpStandIn.notLoggedIn() : sunCard(play, user);
		case "getTjhcAward":
			return user == null ? HttpStandIn.notLoggedIn() : openBox(play, user, HttpStandIn.intOf(p.get("boxlevel"), 0));
		case "afterJoinRoom": {
			// the draw round running in the room; the room's treasure activity, open 1 when it has started, 2 before
			JSONObject treasure = play.getJSONObject("treasures").optJSONObject(String.valueOf(room));
			JSONObject shown = treasure == null ? null : new JSONObject(treasure.toString())
					.put("open", System.currentTimeMillis() >= treasure.getLong("start") ? 1 : 2);
			JSONObject draw = http.draw == null ? new JSONObject().put("drawid", "0") : http.draw.round(room);
			return HttpStandIn.ok().put("data", new JSONObject().put("draw", draw)
					.put("treasure", shown == null ? "" : shown.toString()));
		}
		case "getTreasureStatus": {
			JSONObject treasure = play.getJSONObject("treasures").optJSONObject(String.valueOf(room));
			if (treasure == null) {
				return HttpStandIn.answer(0, "本房间暂无活动");
			}
			long left = (treasure.getLong("start") - System.currentTimeMillis() + 999) / 1000;
			return HttpStandIn.ok().put("data", left > 0 ? new JSONObject().put("code", 2).put("msg1", treasure.getString("title"))
					.put("msg2", "距开抢还有").put("time", left) : new JSONObject().put("code", 1).put("msg", "宝箱已开启，快去抢吧"));
		}
		case "grabTreasure": {
			JSONObject treasure = play.getJSONObject("treasures").optJSONObject(String.valueOf(room));
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			if (treasure == null || System.currentTimeMillis() < treasure.getLong("start")) {
				return HttpStandIn.answer(0, "活动还没开始");
			}
			JSONArray grabbed = treasure.getJSONArray("grabbed");
			if (HttpStandIn.indexOf(grabbed, user.getString("userid")) >= 0) {
				return HttpStandIn.answer(0, "您已经抢过了");
			}
			grabbed.put(user.getString("userid"));
			user.put("dou", String.valueOf(user.optInt("dou") + treasure.getInt("coins")));
			return HttpStandIn.ok().put("data", new JSONObject().put("msg", "恭喜您抢到" + treasure.getInt("coins") + "豆"));
		}
		case "getAthenaStatus": {
			JSONObject guard = guard(play, room);
			return HttpStandIn.ok().put("data", new JSONObject().put("gift_num", guard.getInt("gifts"))
					.put("fans_num", guard.getJSONArray("fans").length())
					.put("is_finish", guard.getInt("gifts") >= play.getInt("guardTarget") ? 1 : 0).put("url", ""));
		}
		case "sendAthenaGift": {
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			int num = HttpStandIn.intOf(p.get("num"), 0);
			if (num <= 0 || http.find("anchors", "user_id", room) == null) {
				return HttpStandIn.answer(0, "参数错误");
			}
			if (!HttpStandIn.pay(user, num * play.getInt("guardPrice"))) {
				return HttpStandIn.answer(-2, "您的豆不足");
			}
			JSONObject guard = guard(play, room);
			guard.put("gifts", guard.getInt("gifts") + num);
			if (HttpStandIn.indexOf(guard.getJSONArray("fans"), user.getString("userid")) < 0) {
				guard.getJSONArray("fans").put(user.getString("userid"));
			}
			return HttpStandIn.ok().put("msg", "赠送" + num + "个星座礼物成功，您已成为守护");
		}
		default:
			return null;
		}
	}

	/** The join reply's sun fields (zb_sunstatus, sun_config) and treasure box (tjhc_box) for this viewer. */
	void join(JSONObject reply, JSONObject anchor, JSONObject user) throws JSONException {
		JSONObject play = http.state().getJSONObject("roomPlay");
		JSONObject sun = play.getJSONObject("sun");
		JSONObject garden = garden(play, anchor.getString("user_id"));
		JSONObject status = status(play, anchor, garden).put("store", String.valueOf(user == null ? 0 : suns(play, user).getInt("store")));
		reply.put("zb_sunstatus", status).put("sun_config", new JSONObject().put("interval", sun.getInt("interval"))
				.put("isLimit", String.valueOf(user != null && limited(play, user) ? 1 : 0)));
		// a stay in the room counts from entering it: the box's wait and the sun card's time
		JSONObject box = user == null ? new JSONObject().put("level", 1) : box(play, user);
		int wait = play.getJSONObject("box").getJSONArray("waits").optInt(box.getInt("level") - 1);
		box.put("ready", System.currentTimeMillis() + wait * 1000L);
		if (user != null) {
			cards(play, user).put("last", System.currentTimeMillis());
		}
		reply.put("tjhc_box", new JSONObject().put("level", box.getInt("level")).put("time", wait));
	}

	/** UserAction type 2: the song (attribute) is ordered from the room's anchor at a price by the anchor's grade. */
	private JSONObject orderSong(JSONObject play, Map<String, String> p, JSONObject user) throws JSONException {
		if (user == null) {
			return HttpStandIn.notLoggedIn();
		}
		JSONObject anchor = http.find("anchors", "user_id", p.get("room_user_id"));
		JSONObject song = null;
		for (int i = 0; i < play.getJSONArray("songs").length(); i++) {
			if (play.getJSONArray("songs").getJSONObject(i).getString("songid").equals(p.get("attribute"))) {
				song = play.getJSONArray("songs").getJSONObject(i);
			}
		}
		if (anchor == null || song == null) {
			return HttpStandIn.answer(0, "歌曲不存在");
		}
		int grade = HttpStandIn.intOf(anchor.optString("grade"), 0);
		if (!HttpStandIn.pay(user, grade <= 5 ? 500 : grade >= 16 ? 2000 : 1000)) {
			return HttpStandIn.answer(-2, "您的豆不足");
		}
		list(play, "demanded", anchor.getString("user_id")).put(new JSONObject(song.toString())
				.put("nickname", user.getString("nickname")).put("dtime", now()).put("status", "0"));
		http.chat.notice(anchor.getString("user_id"), new JSONObject().put("type", "action")
				.put("send_user_id", user.getString("userid"))
				.put("send_user_info", new JSONObject().put("user_id", user.getString("userid")).put("nickname", user.getString("nickname")))
				.put("chatdo", new JSONObject().put("id", 101).put("msg", "点了一首").put("songname", song.getString("songsname"))));
		return HttpStandIn.ok().put("msg", "点歌成功，请等待主播演唱");
	}

	/** An order for a guess-the-word round: charged when the anchor agrees, one open order per viewer and room. */
	private JSONObject orderDraw(JSONObject play, String room, JSONObject user) throws JSONException {
		if (user == null) {
			return HttpStandIn.notLoggedIn();
		}
		JSONObject anchor = http.find("anchors", "user_id", room);
		if (anchor == null) {
			return HttpStandIn.answer(0, "房间不存在");
		}
		int cost = HttpStandIn.intOf(anchor.optString("grade"), 0) <= 5 ? 100 : 500;
		if (user.optInt("dou") < cost) {
			return HttpStandIn.answer(0, "您的豆不足" + cost + "，不能点词");
		}
		JSONArray draws = list(play, "draws", room);
		for (int i = 0; i < draws.length(); i++) {
			if (draws.getJSONObject(i).getString("userid").equals(user.getString("userid"))
					&& "0".equals(draws.getJSONObject(i).getString("status"))) {
				return HttpStandIn.answer(0, "您已点词，请等待主播处理");
			}
		}
		draws.put(new JSONObject().put("userid", user.getString("userid")).put("nickname", user.getString("nickname"))
				.put("time", now()).put("winner_count", "-1").put("status", "0"));
		return HttpStandIn.ok().put("msg", "点词成功");
	}

	/** Suns: collected one at a time up to the daily limit, kept in the viewer's store, given to the anchor's garden. */
	private JSONObject sun(JSONObject play, String action, String room, JSONObject user) throws JSONException {
		JSONObject mine = suns(play, user);
		if ("collectSunFlower".equals(action) && !limited(play, user)) {
			mine.put("store", mine.getInt("store") + 1).put("got", mine.getInt("got") + 1);
		} else if ("sendSun".equals(action)) {
			JSONObject anchor = http.find("anchors", "user_id", room);
			if (anchor == null || mine.getInt("store") == 0) {
				return HttpStandIn.answer(0, "没有小阳光！").put("count", mine.getInt("store"));
			}
			mine.put("store", mine.getInt("store") - 1);
			JSONObject garden = garden(play, room);
			garden.put("s", garden.getInt("s") + 1);
			JSONObject chatdo = status(play, anchor, garden).put("id", 20).put("type", "1")
					.put("senddoforto", "送给" + anchor.getString("nickname") + "一个小阳光").put("store", String.valueOf(mine.getInt("store")));
			http.chat.notice(room, new JSONObject().put("type", "notice").put("send_user_id", user.getString("userid"))
					.put("send_user_info", new JSONObject().put("user_id", user.getString("userid"))
							.put("nickname", user.getString("nickname"))).put("chatdo", chatdo));
		}
		return HttpStandIn.ok().put("count", mine.getInt("store")).put("isLimit", limited(play, user) ? 1 : 0);
	}

	/**
	 * Sun cards come with the car in use (its sun_card_*: once cards every time minutes in a room, max
	 * given a day); a viewer without such a car is told to stop asking.
	 */
	private JSONObject sunCard(JSONObject play, JSONObject user) throws JSONException {
		JSONObject car = sunCar(user);
		JSONObject cards = cards(play, user);
		if (car == null) {
			return HttpStandIn.ok().put("stop", 1).put("showtips", 0).put("count", cards.getInt("count")).put("max", 0);
		}
		boolean due = System.currentTimeMillis() - cards.getLong("last") >= HttpStandIn.intOf(car.optString("sun_card_time"), 0) * 60000L;
		if (due) {
			cards.put("count", cards.getInt("count") + HttpStandIn.intOf(car.optString("sun_card_once"), 0))
					.put("last", System.currentTimeMillis());
		}
		return HttpStandIn.ok().put("stop", 0).put("showtips", due ? 1 : 0).put("card", play.getJSONObject("sunCard"))
				.put("count", cards.getInt("count")).put("max", Math.max(0, HttpStandIn.intOf(car.optString("sun_card_max"), 0)
						- cards.getInt("sent")));
	}

	/** UserAction type 1 of the sun card gift: num of the viewer's cards to the anchor's garden, within the day's max. */
	private JSONObject sendSunCards(JSONObject play, Map<String, String> p, JSONObject user) throws JSONException {
		if (user == null) {
			return HttpStandIn.notLoggedIn();
		}
		JSONObject cards = cards(play, user);
		JSONObject car = sunCar(user);
		int num = HttpStandIn.intOf(p.get("param"), 0);
		JSONObject anchor = http.find("anchors", "user_id", p.get("room_user_id"));
		if (anchor == null || num <= 0 || num > cards.getInt("count")) {
			return HttpStandIn.answer(0, "阳光卡数量不足");
		}
		if (car == null || cards.getInt("sent") + num > HttpStandIn.intOf(car.optString("sun_card_max"), 0)) {
			return HttpStandIn.answer(0, "超过今日可送阳光卡数量");
		}
		cards.put("count", cards.getInt("count") - num).put("sent", cards.getInt("sent") + num);
		JSONObject garden = garden(play, anchor.getString("user_id"));
		garden.put("ct", garden.getInt("ct") + num);
		// the room's gardens show the new count (an id 20 notice of another type shows no line)
		http.chat.notice(anchor.getString("user_id"), new JSONObject().put("type", "notice").put("chatdo",
				status(play, anchor, garden).put("id", 20).put("type", "0").put("store", "0")));
		return HttpStandIn.ok();
	}

	private JSONObject sunCar(JSONObject user) throws JSONException {
		JSONArray cars = user.optJSONArray("cars");
		for (int i = 0; cars != null && i < cars.length(); i++) {
			if ("1".equals(cars.getJSONObject(i).optString("is_use"))) {
				JSONObject car = http.find("cars", "carid", cars.getJSONObject(i).getString("carid"));
				return car == null || HttpStandIn.intOf(car.optString("sun_card_once"), 0) == 0 ? null : car;
			}
		}
		return null;
	}

	/** A viewer's sun cards: count held, last collected (ms), sent today. */
	private static JSONObject cards(JSONObject play, JSONObject user) throws JSONException {
		JSONObject cards = play.getJSONObject("sunCards").optJSONObject(user.getString("userid"));
		if (cards == null) {
			play.getJSONObject("sunCards").put(user.getString("userid"), cards = new JSONObject().put("count", 0).put("last", 0));
		}
		if (!LocalDate.now().toString().equals(cards.optString("day"))) {
			cards.put("day", LocalDate.now().toString()).put("sent", 0);
		}
		return cards;
	}

	/** The treasure box of this level opens when its wait is over: its coins, then the next level's box (none after 3). */
	private JSONObject openBox(JSONObject play, JSONObject user, int level) throws JSONException {
		JSONObject box = box(play, user);
		if (box.getInt("level") == 0 || level != box.getInt("level")) {
			return HttpStandIn.answer(0, "没有可以打开的宝箱");
		}
		if (System.currentTimeMillis() < box.getLong("ready")) {
			return HttpStandIn.answer(0, "宝箱还没到开启时间，请稍后再来");
		}
		JSONObject config = play.getJSONObject("box");
		int coins = config.getJSONArray("awards").getInt(level - 1);
		user.put("dou", String.valueOf(user.optInt("dou") + coins));
		int next = level < 3 ? level + 1 : 0;
		int wait = next == 0 ? 0 : config.getJSONArray("waits").getInt(next - 1);
		box.put("level", next).put("ready", System.currentTimeMillis() + wait * 1000L);
		String name = config.getJSONArray("names").getString(level - 1);
		return HttpStandIn.ok().put("msg", "恭喜您打开" + name + "，获得" + coins + "豆")
				.put("tjhc_box", new JSONObject().put("level", next).put("time", wait))
				.put("data", new JSONObject().put("award_id", String.valueOf(level)).put("award_name", coins + "豆")
						.put("url", "").put("title", name));
	}

	private JSONObject box(JSONObject play, JSONObject user) throws JSONException {
		JSONObject box = play.getJSONObject("boxes").optJSONObject(user.getString("userid"));
		if (box == null || !LocalDate.now().toString().equals(box.optString("day"))) {
			long wait = play.getJSONObject("box").getJSONArray("waits").getInt(0) * 1000L;
			play.getJSONObject("boxes").put(user.getString("userid"), box = new JSONObject().put("day", LocalDate.now().toString())
					.put("level", 1).put("ready", System.currentTimeMillis() + wait));
		}
		return box;
	}

	private JSONObject suns(JSONObject play, JSONObject user) throws JSONException {
		JSONObject mine = play.getJSONObject("suns").optJSONObject(user.getString("userid"));
		if (mine == null) {
			play.getJSONObject("suns").put(user.getString("userid"), mine = new JSONObject().put("store", 0).put("got", 0));
		}
		if (!LocalDate.now().toString().equals(mine.optString("day"))) {
			mine.put("day", LocalDate.now().toString()).put("got", 0);
		}
		return mine;
	}

	private boolean limited(JSONObject play, JSONObject user) throws JSONException {
		return suns(play, user).getInt("got") >= play.getJSONObject("sun").getInt("daily");
	}

	/** An anchor's garden as the app reads it (zb_sunstatus without the viewer's store): suns, sun cards, minutes live, the stages. */
	private static JSONObject status(JSONObject play, JSONObject anchor, JSONObject garden) throws JSONException {
		return new JSONObject(play.getJSONObject("sun").getJSONObject("levels").toString()).put("s", String.valueOf(garden.getInt("s")))
				.put("ct", String.valueOf(garden.getInt("ct"))).put("lt", String.valueOf(liveMinutes(anchor)));
	}

	private static JSONObject garden(JSONObject play, String anchorId) throws JSONException {
		JSONObject garden = play.getJSONObject("gardens").optJSONObject(anchorId);
		if (garden == null) {
			play.getJSONObject("gardens").put(anchorId, garden = new JSONObject().put("s", 0).put("ct", 0));
		}
		return garden;
	}

	private static JSONObject guard(JSONObject play, String anchorId) throws JSONException {
		JSONObject guard = play.getJSONObject("guards").optJSONObject(String.valueOf(anchorId));
		if (guard == null) {
			play.getJSONObject("guards").put(String.valueOf(anchorId), guard = new JSONObject().put("gifts", 0).put("fans", new JSONArray()));
		}
		return guard;
	}

	private static JSONArray list(JSONObject play, String key, String anchorId) throws JSONException {
		JSONArray list = play.getJSONObject(key).optJSONArray(String.valueOf(anchorId));
		if (list == null) {
			play.getJSONObject(key).put(String.valueOf(anchorId), list = new JSONArray());
		}
		return list;
	}

	/** Minutes since the anchor's start time ("HH:mm", today or yesterday). */
	private static int liveMinutes(JSONObject anchor) {
		try {
			int minutes = (LocalTime.now().toSecondOfDay() - LocalTime.parse(anchor.optString("starttime")).toSecondOfDay()) / 60;
			return minutes < 0 ? minutes + 24 * 60 : minutes;
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
