/*
 * Each purchase first looks up prices in state and charges through HttpStandIn.pay, so a refused
 * payment leaves the buyer and recipient unchanged. VIP, xiu card and car ownership are stored as
 * end dates, which extend() moves forward by the bought months from the later of today and the
 * stored end. pay() only builds an order string after checking the user, and unknown actions
 * return null.
 */
package stubs;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the shop's endpoints (VIP, xiu card, cars; paid in the users' coins "dou"; the VIP colours
 * of "vip_colours") and the pay hosts' order page: an order is made, nothing is ever paid and no coins
 * are added.
 */
class ShopApi implements HttpStandIn.Area {
	private final HttpStandIn server;

	ShopApi(HttpStandIn server) {
		this.server = server;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		JSONObject state = server.state();
		switch (action) {
		case "getVipInfo": {
			if (!p.containsKey("vtype")) {
				return colours(state);
			}
			JSONObject prices = state.getJSONObject("vip_prices").optJSONObject(String.valueOf(p.get("vtype")));
			if (prices == null) {
				return error("参数错误");
			}
			String end = user == null ? "" : user.optString(endKey(p.get("vtype")));
			boolean valid = !end.isEmpty() && !LocalDate.parse(end).isBefore(LocalDate.now());
			return HttpStandIn.ok().put("data", new JSONObject().put("endDay", valid ? end : "")
					.put("is_use", valid ? 1 : 0).put("price", prices));
		}
		case "getUserNick": {
			JSONObject owner = roomOwner(p.get("roomid"));
			return HttpStandIn.ok().put("data", owner == null ? "" : owner.getString("nickname"));
		}
		case "buyVip": {
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			JSONObject prices = state.getJSONObject("vip_prices").optJSONObject(String.valueOf(p.get("vtype")));
			String price = prices == null ? null : prices.optString(String.valueOf(p.get("count")), null);
			if (price == null) {
				return error("参数错误");
			}
			JSONObject to = p.containsKey("roomid") ? roomOwner(p.get("roomid")) : server.userById(p.get("userid"));
			if (to == null) {
				return error("此房间号用户不存在");
			}
			if (!HttpStandIn.pay(user, Integer.parseInt(price))) {
				return HttpStandIn.answer(-2, "您的豆余额不足");
			}
			String key = endKey(p.get("vtype"));
			to.put(key, extend(to.optString(key), Integer.parseInt(p.get("count"))));
			return HttpStandIn.ok().put("msg", "购买成功").put("data", new JSONObject().put("endDay", to.getString(key)));
		}
		case "getSellingCars":
			return HttpStandIn.ok().put("data", state.getJSONArray("cars"));
		case "buyCar": {
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			JSONObject car = server.find("cars", "carid", p.get("carid"));
			int months = HttpStandIn.intOf(p.get("count"), 0);
			if (car == null || months <= 0) {
				return error("座驾不存在");
			}
			if (!HttpStandIn.pay(user, car.getInt("s_money") * months)) {
				return HttpStandIn.answer(-2, "您的豆余额不足");
			}
			if (!user.has("cars")) {
				user.put("cars", new JSONArray());
			}
			JSONArray mine = user.getJSONArray("cars");
			JSONObject owned = null;
			for (int i = 0; i < mine.length(); i++) {
				owned = car.getString("carid").equals(mine.getJSONObject(i).getString("carid")) ? mine.getJSONObject(i) : owned;
			}
			if (owned == null) {
				owned = new JSONObject().put("carid", car.getString("carid")).put("buy_time", LocalDate.now().toString())
						.put("is_use", "0");
				mine.put(owned);
			}
			owned.put("exp_time", extend(owned.optString("exp_time"), months));
			return HttpStandIn.ok().put("msg", "购买成功，" + car.getString("name") + "有效期至" + owned.getString("exp_time"));
		}
		default:
			return null;
		}
	}

	/** The pay hosts: an Alipay order for a known user and a whole amount; every other page answers unpaid. */
	JSONObject pay(String path, Map<String, String> p) throws JSONException {
		if (path.endsWith("/alipay_m_pay.php")) {
			JSONObject user = server.userByHex(p.get("user_hex"));
			int amount = HttpStandIn.intOf(p.get("amount"), 0);
			if (user == null || !user.getString("userid").equals(p.get("user_id")) || amount <= 0) {
				return new JSONObject().put("status", 0).put("msg", user == null ? "用户不存在" : "金额错误");
			}
			String order = "out_trade_no=\\\"" + System.currentTimeMillis() + user.getString("userid")
					+ "\\\"&subject=\\\"" + amount + "\\\"&total_fee=\\\"" + amount + "\\\"";
			return new JSONObject().put("status", 1).put("params", order);
		}
		return new JSONObject().put("status", 0).put("code", 0).put("errorcode", 0).put("msg", "unpaid");
	}

	/**
	 * The my-props page's query (no vtype): each VIP colour's month prices and privileges (vip_colours);
	 * "all" is the VIP the shop sells (vip_prices.buy_vip), with every colour's privileges.
	 */
	private static JSONObject colours(JSONObject state) throws JSONException {
		JSONObject colours = state.getJSONObject("vip_colours");
		JSONObject price = new JSONObject().put("all", state.getJSONObject("vip_prices").getJSONObject("buy_vip"));
		JSONObject description = new JSONObject().put("all", new JSONArray());
		for (Iterator<String> it = colours.keys(); it.hasNext();) {
			String colour = it.next();
			JSONObject one = colours.getJSONObject(colour);
			JSONArray privileges = one.getJSONArray("description");
			price.put(colour, one.getJSONObject("price"));
			description.put(colour, privileges);
			for (int i = 0; i < privileges.length(); i++) {
				description.getJSONArray("all").put(privileges.get(i));
			}
		}
		return HttpStandIn.ok().put("data", new JSONObject().put("price", price).put("description", description));
	}

	private static String endKey(String vtype) {
		return "buy_vip".equals(vtype) ? "vip_end" : "xiucard_end";
	}

	/** The user (or else the anchor) whose room has that number. */
	private JSONObject roomOwner(String roomId) throws JSONException {
		for (String list : new String[] { "users", "anchors" }) {
			JSONArray all = server.state().getJSONArray(list);
			for (int i = 0; !HttpStandIn.isEmpty(roomId) && i < all.length(); i++) {
				if (roomId.equals(all.getJSONObject(i).optString("roomid"))) {
					return all.getJSONObject(i);
				}
			}
		}
		return null;
	}

	/** months more from the end date, or from today when it has passed or there is none. */
	private static String extend(String end, int months) {
		LocalDate from = end.isEmpty() || LocalDate.parse(end).isBefore(LocalDate.now()) ? LocalDate.now() : LocalDate.parse(end);
		return from.plusMonths(months).toString();
	}

	private static JSONObject error(String msg) throws JSONException {
		return HttpStandIn.answer(0, msg);
	}
}
