/*
 * Answers the gift actions of the main API by reading and changing the shared state object in
 * place, the same one `HttpStandIn.state()` returns, under the lock `HttpStandIn` takes around
 * every area call. A send checks the gift, count, room and receiver, then takes the gifts from the
 * bag or the coins. It tells the room by chat frame, writes an entry into both parties' bills,
 * and, for a lucky gift, draws the next multiple from the cyclic `bei` list. A winning draw
 * credits coins, records the win by room and sends a second `sysnotice` frame. `catalogue` is also
 * read by `HttpStandIn`'s week-star board.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the room's gift endpoints: sending a gift (UserAction type 1, paid in the sender's coins
 * "dou" or from the sender's bag users[].bag), the bag, the lucky "lelefan" gifts (state "lelefan": its
 * gifts, the multiples they win in turn, the wins by room) and the gift animation packages. A sent gift
 * is told to the room on the chat socket.
 */
class GiftsApi implements HttpStandIn.Area {
	private final HttpStandIn http;

	GiftsApi(HttpStandIn http) {
		this.http = http;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		JSONObject lelefan = http.state().getJSONObject("lelefan");
		switch (action) {
		case "UserAction":
			return "1".equals(p.get("type")) ? send(p, user) : null;
		case "getGiftBagList":
			return user == null ? HttpStandIn.notLoggedIn() : HttpStandIn.ok().put("data", bag(user));
		case "getLelefanGift":
			// this reply's reader takes errorcode 0 as success
			return HttpStandIn.answer(0, "")
					.put("lelefan_config", new JSONObject().put("tid", lelefan.getInt("tid")).put("index", lelefan.getInt("index")))
					.put("data", new JSONObject().put("is_open", lelefan.getInt("is_open")).put("list", lelefan.getJSONArray("list")));
		case "getLelefanRecord": {
			JSONArray wins = lelefan.getJSONObject("records").optJSONArray(String.valueOf(p.get("room_user_id")));
			List<JSONObject> newest = new ArrayList<JSONObject>();
			for (int i = wins == null ? -1 : wins.length() - 1; i >= 0; i--) {
				newest.add(wins.getJSONObject(i));
			}
			return HttpStandIn.answer(0, "").put("data", new JSONObject().put("list",
					HttpStandIn.page(newest, HttpStandIn.intOf(p.get("page"), 1), HttpStandIn.intOf(p.get("perpage"), 10))));
		}
		default:
			return null;
		}
	}

	/** num of gift attribute to to_user_id in room room_user_id, from the bag (isb 1) or paid in coins. */
	private JSONObject send(Map<String, String> p, JSONObject user) throws JSONException {
		if (user == null) {
			return HttpStandIn.notLoggedIn();
		}
		JSONObject gift = gift(p.get("attribute"));
		int num = HttpStandIn.intOf(p.get("param"), 0);
		JSONObject to = to(p.get("to_user_id"));
		JSONObject room = http.find("anchors", "user_id", p.get("room_user_id"));
		if (gift == null || num <= 0 || room == null) {
			return HttpStandIn.answer(0, "礼物不存在");
		}
		if (to == null) {
			return HttpStandIn.answer(0, "请选择送礼对象");
		}
		boolean lucky = HttpStandIn.indexOf(ids(http.state().getJSONObject("lelefan").getJSONArray("list")), gift.getString("gid")) >= 0;
		if ("1".equals(p.get("isb"))) {
			JSONObject owned = owned(user, gift.getString("gid"));
			if (owned == null || owned.getInt("gnum") < num) {
				return HttpStandIn.answer(0, "库存礼物数量不足");
			}
			owned.put("gnum", owned.getInt("gnum") - num);
		} else if (!HttpStandIn.pay(user, gift.getInt("dou") * num)) {
			return HttpStandIn.answer(-2, "您的豆余额不足，请充值");
		}
		JSONObject reply = HttpStandIn.ok().put("dou", user.getString("dou"));
		if ("1".equals(p.get("isb"))) {
			// the bag's new counts, which the panel shows on its bag page
			reply.put("gift_bag_list", bag(user));
		}
		String from = user.optString("nickname");
		String toId = p.get("to_user_id");
		JSONObject frame = new JSONObject().put("type", "gift").put("room_user_id", room.getString("user_id"))
				.put("send_user_id", user.getString("userid")).put("to_user_id", toId)
				.put("send_user_info", new JSONObject().put("user_id", user.getString("userid")).put("nickname", from))
				.put("to_user_info", new JSONObject().put("user_id", toId).put("nickname", to.optString("nickname")));
		frame.put("chatdo", new JSONObject().put("gid", gift.getString("gid")).put("giftname", gift.getString("gname"))
				.put("gifturl", gift.getString("url")).put("amount", String.valueOf(num)).put("other", "")
				.put("gifttime", "3").put("giftphonetype", gift.optInt("flash")).put("giftver", "")
				.put("showeffect", 1).put("giftdou", gift.getInt("dou")));
		notice(room.getString("user_id"), frame);
		bill(user, to, gift, num);
		if (lucky) {
			int bei = draw();
			if (bei > 0) {
				// the win comes back in coins: that many times what was sent
				user.put("dou", String.valueOf(user.optInt("dou") + bei * gift.getInt("dou") * num));
				reply.put("dou", user.getString("dou"));
				record(room.getString("user_id"), from, gift, bei);
			}
			reply.put("data", new JSONObject().put("is_lele_gift", 1).put("bei", bei).put("send_num", num)
					.put("gift", new JSONObject().put("gname", gift.getString("gname")).put("url", gift.getString("url"))));
			JSONObject win = new JSONObject(frame.toString()).put("type", "sysnotice");
			win.put("chatdo", new JSONObject().put("id", 400).put("msg_type", "lelefan").put("nickname", from)
					.put("user_id", user.getString("userid")).put("to_nickname", to.optString("nickname")).put("to_user_id", toId)
					.put("bei", String.valueOf(bei)).put("num", String.valueOf(num)).put("gift_name", gift.getString("gname"))
					.put("url", gift.getString("url")));
			notice(room.getString("user_id"), win);
		}
		return reply;
	}

	/** The next multiple the lucky gifts win, in the turn the state keeps (0: no win). */
	private int draw() throws JSONException {
		JSONObject lelefan = http.state().getJSONObject("lelefan");
		JSONArray bei = lelefan.getJSONArray("bei");
		int draws = lelefan.getInt("draws");
		lelefan.put("draws", draws + 1);
		return bei.getInt(draws % bei.length());
	}

	private void record(String room, String nickname, JSONObject gift, int bei) throws JSONException {
		JSONObject records = http.state().getJSONObject("lelefan").getJSONObject("records");
		if (!records.has(room)) {
			records.put(room, new JSONArray());
		}
		records.getJSONArray(room).put(new JSONObject().put("nickname", nickname).put("url", gift.getString("url"))
				.put("bei", bei + "倍").put("time", new SimpleDateFormat("HH:mm:ss").format(new Date())));
	}

	/** The gift in both bills (state "bills", as the 我的 tab lists them): sent by from, received by to. */
	private void bill(JSONObject from, JSONObject to, JSONObject gift, int num) throws JSONException {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		JSONObject bills = http.state().getJSONObject("bills");
		JSONObject[] ends = { from, to };
		for (int i = 0; i < 2; i++) {
			String id = ends[i].has("userid") ? ends[i].getString("userid") : ends[i].getString("user_id");
			JSONObject other = ends[1 - i];
			if (!bills.has(id)) {
				bills.put(id, new JSONObject());
			}
			if (!bills.getJSONObject(id).has("gifts")) {
				bills.getJSONObject(id).put("gifts", new JSONArray());
			}
			bills.getJSONObject(id).getJSONArray("gifts").put(new JSONObject().put("ac", i == 0 ? "gfrom" : "gto").put("type", "0")
					.put("time", time).put("user_id", other.has("userid") ? other.getString("userid") : other.getString("user_id"))
					.put("user_nick", other.optString("nickname")).put("user_head", other.optString("photo"))
					.put("gid", gift.getString("gid")).put("giftname", gift.getString("gname"))
					.put("desc", i == 0 ? "送给" + to.optString("nickname") : "").put("num", String.valueOf(num))
					.put("gifturl", gift.getString("url")).put("giftdou", gift.getInt("dou") * num));
		}
	}

	private void notice(String room, JSONObject frame) {
		if (http.chat != null) {
			http.chat.notice(room, frame);
		}
	}

	/** The bag's gifts that are left, as the catalogue has them with their count gnum. */
	private JSONArray bag(JSONObject user) throws JSONException {
		JSONArray bag = user.optJSONArray("bag");
		JSONArray shown = new JSONArray();
		for (int i = 0; bag != null && i < bag.length(); i++) {
			JSONObject gift = gift(bag.getJSONObject(i).getString("gid"));
			if (gift != null && bag.getJSONObject(i).getInt("gnum") > 0) {
				shown.put(new JSONObject(gift.toString()).put("gnum", bag.getJSONObject(i).getInt("gnum")));
			}
		}
		return shown;
	}

	private static JSONObject owned(JSONObject user, String gid) throws JSONException {
		JSONArray bag = user.optJSONArray("bag");
		for (int i = 0; bag != null && i < bag.length(); i++) {
			if (bag.getJSONObject(i).getString("gid").equals(gid)) {
				return bag.getJSONObject(i);
			}
		}
		return null;
	}

	/** A gift of the catalogue or a lucky gift, by id. */
	private JSONObject gift(String gid) throws JSONException {
		for (JSONObject gift : catalogue(http.state())) {
			if (gift.getString("gid").equals(gid)) {
				return gift;
			}
		}
		return null;
	}

	/** Every gift on sale in the catalogue's order: its categories' lists, then the lucky gifts. */
	static List<JSONObject> catalogue(JSONObject state) throws JSONException {
		JSONArray categories = state.getJSONArray("gifts");
		List<JSONArray> lists = new ArrayList<JSONArray>();
		for (int i = 0; i < categories.length(); i++) {
			lists.add(categories.getJSONObject(i).getJSONArray("list"));
		}
		lists.add(state.getJSONObject("lelefan").getJSONArray("list"));
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONArray list : lists) {
			for (int i = 0; i < list.length(); i++) {
				all.add(list.getJSONObject(i));
			}
		}
		return all;
	}

	private static JSONArray ids(JSONArray gifts) throws JSONException {
		JSONArray ids = new JSONArray();
		for (int i = 0; i < gifts.length(); i++) {
			ids.put(gifts.getJSONObject(i).getString("gid"));
		}
		return ids;
	}

	/** A gift's receiver: a user or an anchor. */
	private JSONObject to(String id) throws JSONException {
		JSONObject user = http.userById(id);
		return user != null ? user : http.find("anchors", "user_id", id);
	}

	/** The animation package of a gift (gift_phone/<gid>.zip): one scene file for the engine. */
	static byte[] animation(String path) throws IOException {
		String gid = path.replaceAll(".*/", "").replace(".zip", "");
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry(gid + "/" + gid + ".sam"));
			out.write(("gift " + gid).getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		return zip.toByteArray();
	}
}
