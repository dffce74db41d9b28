/*
 * Serves every host on one or two ports from a single in-memory JSON state that `handle` routes to
 * by path and host. Uploads are caught first, then query and form parameters are merged, with form
 * values winning. Main-API requests are then checked against the MD5 signature in three parameter
 * forms, and the reward and HTML pages are tried before `api`. `api` answers shared `do=` actions
 * itself and falls back to the registered areas in their listed order, where the first non-null
 * reply wins, so that order decides overlapping actions. Every read or change of the state happens
 * inside `synchronized (this)` or a synchronized method, which is what lets the cached thread pool
 * serve requests at once.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's web servers (every host of stubs/hosts; port 80, and 443 with TLS): the main API
 * index.php?action=Phone/Android&do=..., the pay hosts (always unpaid) and the image CDNs (a plain
 * placeholder PNG). State lives in memory, seeded from data.json; replies are computed from it and
 * from the request's parameters. Main-API requests must carry the app's signature.
 */
public class HttpStandIn {
	/** The signing stand-in (org.cocos2dx.lib.Cocos2dxRenderer) gives this package name + "-" + seed. */
	private static final String APP_PACKAGE = "com.sylera.ishow";

	private final JSONObject state;

	/** Endpoints of one area of the app (accounts, the room, friends...), each in its own class of this package. */
	interface Area {
		/** The reply to do=action, or null when it isn't this area's. */
		JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException;
	}

	private final List<Area> areas = new ArrayList<Area>();
	private final ShopApi shop = new ShopApi(this);
	private final MineApi mine = new MineApi(this);

	private final RewardsApi rewards = new RewardsApi(this);
	private final AccountsApi accounts = new AccountsApi(this);
	private final SnsApi sns = new SnsApi(this);
	private final AnchorApplyApi anchorApply = new AnchorApplyApi(this);
	private final LiveApi live = new LiveApi(this);
	private final PagesApi pages = new PagesApi(this);
	/** The room chat socket, for notices an action sends to a room (null until started). */
	ChatStandIn chat;
	/** The draw-and-guess socket, which judges the guesses said in a room (null until started). */
	DrawStandIn draw;

	HttpStandIn(JSONObject state) {
		this.state = state;
		areas.add(rewards);
		areas.add(accounts);
		areas.add(new SettingsApi(this));
		areas.add(new FriendsApi(this));
		areas.add(new RoomApi(this));
		areas.add(new PushApi(this));
		areas.add(shop);
		areas.add(mine);
		areas.add(sns);
		areas.add(anchorApply);
		areas.add(live);
		// the sun cards are a gift of their own, so this comes before the gifts
		areas.add(new RoomPlayApi(this));
		areas.add(new GiftsApi(this));
		areas.add(new AnchorApi(this));
		areas.add(new AudienceApi(this));
		areas.add(new RoomEventsApi(this));
	}

	/** WeChat's part, for a test whose WeChat answers a sign-in: the code it hands the app for that account, good for one token. */
	public synchronized String wechatCode(String openid) throws JSONException {
		return accounts.wechatCode(openid);
	}

	/** The state the replies are computed from (users, messages, gifts, devices...). */
	public synchronized JSONObject state() {
		return state;
	}

	void listen(int port) throws IOException {
		HttpServer server = port == StandIns.HTTPS_PORT ? https(port) : HttpServer.create(new InetSocketAddress(port), 50);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				exchange.close();
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "http-stand-in");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** https with the JVM's key pair (javax.net.ssl.keyStore: the build makes it, surefire's argLine names it). */
	private static HttpServer https(int port) throws IOException {
		HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 50);
		try {
			server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException, JSONException {
		String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
		String path = exchange.getRequestURI().getPath();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		if (path.endsWith("/api/setBg.php")) {
			// the anchor application's photo upload: the body is the picture itself
			byte[] picture = readAll(exchange.getRequestBody());
			JSONObject saved;
			synchronized (this) {
				saved = anchorApply.upload(parse(rawQuery, true), picture);
			}
			reply(exchange, 200, saved);
			return;
		}
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		boolean post = "POST".equals(exchange.getRequestMethod());
		if (SnsApi.PATHS.contains(path)) {
			// a mood photo's upload key, and its upload (a multipart form, no query form)
			JSONObject answer;
			synchronized (this) {
				answer = sns.xapi(path, parse(rawQuery, true), body, exchange.getRequestHeaders().getFirst("Content-Type"));
			}
			reply(exchange, 200, answer);
			return;
		}
		// the avatar upload posts the picture itself, which is no form
		String form = "Image".equals(exchange.getRequestHeaders().getFirst("Content-Type")) ? "" : body;
		Map<String, String> raw = post ? parse(form, true) : parse(rawQuery, false);
		Map<String, String> params = parse(rawQuery, true);
		params.putAll(parse(form, true));

		if (host.startsWith("pay.") || host.startsWith("m.pay.")) {
			// no payment is ever made here
			JSONObject unpaid;
			synchronized (this) {
				unpaid = shop.pay(path, params);
			}
			reply(exchange, 200, unpaid);
		} else if (host.startsWith("push.")) {
			// the broadcaster's push host: where to send the stream
			JSONObject ips;
			synchronized (this) {
				ips = live.pushIp();
			}
			reply(exchange, 200, ips);
		} else if (path.endsWith(".apk")) {
			byte[] apk = PushApi.download(state(), "http://" + host + path);
			reply(exchange, apk == null ? 404 : 200, "application/vnd.android.package-archive", apk == null ? new byte[0] : apk);
		} else if (path.contains("/gift_phone/") && path.endsWith(".zip")) {
			reply(exchange, 200, "application/zip", GiftsApi.animation(path));
		} else if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
			reply(exchange, 200, "image/png", placeholderPng(path));
		} else if (path.equals("/vote/rules.html")) {
			// the room vote's rules page (the join reply's text_url)
			reply(exchange, 200, "text/html; charset=utf-8", RoomEventsApi.rules(state()).getBytes(StandardCharsets.UTF_8));
		} else if (path.endsWith("index.php") && ("Phone/Android".equals(params.get("action"))
				|| "FeedBackSystem".equals(params.get("action")))) {
			// the app signs values before its HTTP client percent-encodes them (spaces, Chinese): either form counts;
			// a POST may sign its form values together with the query's
			if (!signed(raw) && !signed(parse(rawQuery, true)) && !signed(params)) {
				reply(exchange, 200, answer(-100, "token error"));
				return;
			}
			JSONObject answer;
			String page;
			synchronized (this) {
				JSONObject user = userByHex(params.get("user_hex"));
				page = rewards.page(String.valueOf(params.get("do")), params, user);
				page = page != null ? page : pages.page(String.valueOf(params.get("do")), params, user);
				answer = page != null ? null : api(String.valueOf(params.get("do")), params);
			}
			if (page != null) {
				reply(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (answer == null) {
				reply(exchange, 404, answer(0, "no do=" + params.get("do")));
			} else {
				reply(exchange, 200, answer);
			}
		} else if (path.matches(".*/tpl/\\w+\\.html") || path.endsWith("index.php") && "Phone/View".equals(params.get("action"))) {
			// the CDN's templates (the terms) and the notices by id
			String page;
			synchronized (this) {
				page = path.endsWith(".html") ? pages.entry("tpl", path.replaceFirst(".*/tpl/(\\w+)\\.html", "$1"))
						: "Notice".equals(params.get("do")) ? pages.entry("notices", params.get("id")) : null;
			}
			reply(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
					(page == null ? "not found: " + host + path : page).getBytes(StandardCharsets.UTF_8));
		} else if (host.startsWith("account.") || host.startsWith("user.") || host.equals("api.weixin.qq.com")
				|| path.endsWith("/login/phone_coop_api.php")) {
			// the account hosts: log in (also with QQ, Weibo, WeChat, whose token host is here), register, the captcha,
			// the avatar upload
			Object site;
			synchronized (this) {
				site = accounts.site(path, params, body);
			}
			reply(exchange, site == null ? 404 : 200, site instanceof byte[] ? "image/png" : "text/plain; charset=utf-8",
					site instanceof byte[] ? (byte[]) site : String.valueOf(site).getBytes(StandardCharsets.UTF_8));
		} else {
			reply(exchange, 404, answer(0, "not found: " + host + path));
		}
	}

	/** The main API by do=; null for an endpoint this stand-in doesn't have. */
	private JSONObject api(String action, Map<String, String> p) throws JSONException {
		JSONObject user = userByHex(p.get("user_hex"));
		switch (action) {
		case "checkForUpdate": {
			JSONObject version = new JSONObject(state.getJSONObject("version").toString());
			// client_info: android_<versionName>_<versionCode>_...
			String[] info = String.valueOf(p.get("client_info")).split("_");
			int clientCode = info.length > 2 && info[2].matches("\\d+") ? Integer.parseInt(info[2]) : 0;
			version.put("showNotice", version.getInt("VersionCode") > clientCode ? 1 : 0);
			// a user_hex the server doesn't know is a session that has ended
			version.put("isLoginout", !isEmpty(p.get("user_hex")) && user == null ? 1 : 0);
			if (version.getInt("isLoginout") == 1) {
				// and the user is asked to log in again
				version.put("loginToIndex", 1).put("loginTips", "登录已失效，请重新登录");
			}
			version.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			// this version's splash picture, and the share texts: the room's (the app fills in [NICKNAME] and
			// [ROOM_ID]) and each platform's, its pictures on the CDN
			version.put("loadingImage", "http://x1.img.example/splash/" + version.getString("VersionCode") + ".png");
			JSONObject share = state.getJSONObject("share");
			JSONObject texts = new JSONObject(share.getJSONObject("room").toString());
			JSONObject platforms = share.getJSONObject("platforms");
			for (Iterator<String> names = platforms.keys(); names.hasNext();) {
				String name = names.next();
				texts.put(name, new JSONObject().put("img_live", "http://x1.img.example/share/" + name + "_live.png")
						.put("img_task", "http://x1.img.example/share/" + name + "_task.png")
						.put("msg_live", String.format(share.getString("msg_live"), platforms.getString(name)))
						.put("msg_task", String.format(share.getString("msg_task"), platforms.getString(name))));
			}
			version.put("live_room_share", texts);
			return ok().put("data", version);
		}
		case "getPushInfo":
			return ok().put("data", state.getJSONObject("push"));
		case "setDeviceToken": {
			String uniqid = p.get("uniqid");
			if (isEmpty(uniqid)) {
				return new JSONObject().put("status", 0).put("msg", "uniqid missing");
			}
			String token = md5(uniqid + "," + (user == null ? "" : user.getString("userid")));
			state.getJSONObject("devices").put(uniqid, new JSONObject().put("type", p.get("type"))
					.put("userid", user == null ? "" : user.getString("userid")).put("token", token));
			return new JSONObject().put("status", 1).put("token", token).put("msg", "");
		}
		case "getGiftListInfo":
			return ok().put("data", state.getJSONArray("gifts"));
		case "getCdnList":
			return ok().put("data", state.getJSONObject("cdn"));
		case "newMsg": {
			if (user == null) {
				return notLoggedIn();
			}
			JSONArray unread = new JSONArray();
			JSONArray messages = state.getJSONArray("messages");
			for (int i = 0; i < messages.length(); i++) {
				JSONObject m = messages.getJSONObject(i);
				if (m.getString("userid").equals(user.getString("userid")) && m.getInt("isread") == 0) {
					unread.put(m);
				}
			}
			return ok().put("count", unread.length()).put("data", unread);
		}
		case "getUserinfo":
			if (user == null) {
				return notLoggedIn();
			}
			JSONObject shown = new JSONObject(user.toString());
			shown.remove("password");
			mine.counts(shown);
			return ok().put("data", shown);
		case "getRecommendIndex": {
			List<JSONObject> online = anchors(user, null, null, "count");
			JSONArray labels = state.getJSONArray("labels");
			JSONArray tags = new JSONArray();
			for (int i = 0; i < labels.length(); i++) {
				JSONObject label = labels.getJSONObject(i);
				tags.put(new JSONObject(label.toString()).put("list",
						page(anchors(user, "labels", label.getInt("id"), "count"), 1, 4)));
			}
			return ok().put("data", new JSONObject().put("ad", state.getJSONArray("ads"))
					.put("top", page(online, 1, 3)).put("label", tags)
					.put("popular", page(online, intOf(p.get("page"), 1), intOf(p.get("num"), 10))));
		}
		case "getRecommendLabel":
			return ok().put("data", page(anchors(user, "labels", intOf(p.get("id"), 0), "count"),
					intOf(p.get("page"), 1), intOf(p.get("num"), 10)));
		case "getRecommendTopMore":
			return ok().put("data", page(anchors(user, null, null, "count"), intOf(p.get("page"), 1),
					intOf(p.get("num"), 10)));
		case "searchRoom": {
			String key = String.valueOf(p.get("key")).toLowerCase();
			JSONArray found = new JSONArray();
			for (JSONObject a : anchors(user, null, null, "count")) {
				if (!key.isEmpty() && (a.getString("nickname").toLowerCase().contains(key)
						|| a.getString("roomid").equals(key))) {
					found.put(a);
				}
			}
			return ok().put("data", found);
		}
		case "getAreaTitle":
			return ok().put("data", state.getJSONObject("areas"));
		case "getAreaData":
			// type 2 sorts by the value of gifts received, 3 by viewers, else by the default (viewers)
			return ok().put("data", page(anchors(user, "areas", intOf(p.get("tid"), 0),
					"2".equals(p.get("type")) ? "gdousum" : "count"), intOf(p.get("page"), 1), intOf(p.get("num"), 10)));
		case "getTopList":
			return ok().put("data", page(topList(user, intOf(p.get("rank"), 0), intOf(p.get("day"), 0)),
					intOf(p.get("page"), 1), intOf(p.get("num"), 15)));
		case "getWeekStar":
			return ok().put("data", page(weekStar(user, intOf(p.get("rank"), 1), intOf(p.get("order"), 1)),
					intOf(p.get("page"), 1), intOf(p.get("num"), 15)));
		case "getRandomAnchorpersion": {
			List<JSONObject> online = anchors(user, null, null, "count");
			JSONObject picked = online.get(new java.util.Random().nextInt(online.size()));
			// the shake screen shows the follower count as collectCount
			return ok().put("data", new JSONArray().put(picked.put("collectCount", String.valueOf(picked.getInt("fansCount")))));
		}
		case "getCityList": {
			Map<String, JSONArray> byIndex = new java.util.TreeMap<String, JSONArray>();
			Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
			for (JSONObject a : anchors(user, null, null, "count")) {
				counts.merge(a.getString("provice"), 1, Integer::sum);
			}
			for (Map.Entry<String, Integer> e : counts.entrySet()) {
				String index = state.getJSONObject("provinces").optString(e.getKey(), "#");
				byIndex.computeIfAbsent(index, k -> new JSONArray()).put(new JSONObject()
						.put("province", e.getKey()).put("count", e.getValue()).put("index", index).put("areanum", 0));
			}
			JSONArray data = new JSONArray();
			for (Map.Entry<String, JSONArray> e : byIndex.entrySet()) {
				data.put(new JSONObject().put("index", e.getKey()).put("info", e.getValue()));
			}
			return ok().put("data", data);
		}
		case "getCityAnchorpersionList": {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject a : anchors(user, null, null, "count")) {
				if (a.getString("provice").equals(p.get("province"))) {
					found.add(a);
				}
			}
			return ok().put("data", page(found, intOf(p.get("page"), 1), intOf(p.get("num"), 18)));
		}
		case "getActivityAd":
			// this endpoint's reader takes errorcode 0 as success
			return answer(0, "")
					.put("data", new JSONObject().put("list", state.getJSONArray("ads").toString()));
		case "UserAction": {
			if (user == null) {
				return notLoggedIn();
			}
			String type = String.valueOf(p.get("type"));
			if ((type.equals("3") || type.equals("4")) && find("anchors", "user_id", p.get("to_user_id")) == null) {
				return answer(0, "no such anchor");
			}
			JSONArray follows = state.getJSONObject("follows").optJSONArray(user.getString("userid"));
			if (follows == null) {
				state.getJSONObject("follows").put(user.getString("userid"), follows = new JSONArray());
			}
			int at = indexOf(follows, p.get("to_user_id"));
			if (type.equals("3")) {
				if (at >= 0) {
					return answer(-2, "already followed");
				}
				follows.put(p.get("to_user_id"));
				return ok().put("msg", "关注成功");
			} else if (type.equals("4")) {
				if (at >= 0) {
					follows.remove(at);
				}
				return ok().put("msg", "已取消关注");
			}
			// other types (a gift, a song) are the areas'
		}
		default:
			for (Area area : areas) {
				JSONObject answer = area.api(action, p, user);
				if (answer != null) {
					return answer;
				}
			}
			return null;
		}
	}

	/**
	 * §3.2: every non-empty value but token's, plus the native value of seed, sorted, joined with
	 * "," and MD5-hashed, must be the token. GET values are taken as the URL carries them.
	 */
	public static boolean signed(Map<String, String> raw) {
		String token = raw.get("token");
		if (isEmpty(token) || isEmpty(raw.get("seed"))) {
			return false;
		}
		List<String> values = new ArrayList<String>();
		for (Map.Entry<String, String> e : raw.entrySet()) {
			if (!e.getKey().equals("token") && !isEmpty(e.getValue())) {
				values.add(e.getValue());
			}
		}
		values.add(APP_PACKAGE + "-" + raw.get("seed"));
		Collections.sort(values);
		return token.equals(md5(String.join(",", values)));
	}

	/** Online anchors (those with the given list field holding value, when given), sorted by key, as the viewer sees them. */
	List<JSONObject> anchors(JSONObject viewer, String field, Integer value, String sortKey) throws JSONException {
		JSONArray all = state.getJSONArray("anchors");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject a = all.getJSONObject(i);
			if (a.getInt("isonline") == 1 && (field == null || indexOf(a.getJSONArray(field), String.valueOf(value)) >= 0)) {
				list.add(shown(a, viewer));
			}
		}
		list.sort((x, y) -> y.optInt(sortKey) - x.optInt(sortKey));
		return list;
	}

	/** A copy of the anchor as the viewer (null: a guest) sees it: its fans, whether the viewer follows it and is its friend. */
	JSONObject shown(JSONObject a, JSONObject viewer) throws JSONException {
		JSONObject follows = state.getJSONObject("follows");
		JSONObject shown = new JSONObject(a.toString());
		int fans = 0;
		for (Iterator<String> it = follows.keys(); it.hasNext();) {
			fans += indexOf(follows.getJSONArray(it.next()), a.getString("user_id")) >= 0 ? 1 : 0;
		}
		shown.put("fansCount", fans).put("iscollect", viewer != null && indexOf(follows
				.optJSONArray(viewer.getString("userid")), a.getString("user_id")) >= 0 ? 1 : 0);
		shown.put("isImFriend", viewer == null ? 0 : FriendsApi.relation(this, viewer.getString("userid"), a.getString("user_id")));
		return shown;
	}

	/**
	 * A gift board of a period (day: 0 today, 1 this week, 2 the last 30 days, else ever) from the gifts in
	 * the bills, most coins first: rank 0 the anchors by the coins of the gifts they got, 1 the senders by
	 * those they sent, 2 the senders whose first gift falls in the period.
	 */
	private List<JSONObject> topList(JSONObject viewer, int rank, int day) throws JSONException {
		LocalDate today = LocalDate.now();
		String from = day == 0 ? today.toString() : day == 1 ? today.with(DayOfWeek.MONDAY).toString()
				: day == 2 ? today.minusDays(29).toString() : "";
		Map<String, Integer> coins = new LinkedHashMap<String, Integer>();
		JSONObject bills = state.getJSONObject("bills");
		for (Iterator<String> it = bills.keys(); it.hasNext();) {
			String id = it.next();
			JSONArray gifts = bills.getJSONObject(id).optJSONArray("gifts");
			String first = null;
			for (int i = 0; gifts != null && i < gifts.length(); i++) {
				JSONObject g = gifts.getJSONObject(i);
				String time = g.optString("time");
				if (g.optString("ac").equals(rank == 0 ? "gto" : "gfrom")) {
					first = first == null || time.compareTo(first) < 0 ? time : first;
					if (time.compareTo(from) >= 0) {
						coins.merge(id, g.optInt("giftdou"), Integer::sum);
					}
				}
			}
			if (rank == 2 && first != null && first.compareTo(from) < 0) {
				coins.remove(id);
			}
		}
		List<JSONObject> board = new ArrayList<JSONObject>();
		for (Map.Entry<String, Integer> e : coins.entrySet()) {
			JSONObject anchor = find("anchors", "user_id", e.getKey());
			JSONObject user = userById(e.getKey());
			JSONObject who = user != null ? user : anchor;
			if (rank == 0 && anchor != null) {
				board.add(shown(anchor, viewer).put("gdousum", e.getValue()));
			} else if (rank != 0 && who != null) {
				board.add(new JSONObject().put("user_id", e.getKey()).put("uid", e.getKey())
						.put("nickname", who.getString("nickname")).put("photo", who.optString("photo"))
						.put("grade_out", who.optInt("grade_out")).put("roomid", who.optString("roomid")).put("gdousum", e.getValue()));
			}
		}
		board.sort((x, y) -> y.optInt("gdousum") - x.optInt("gdousum"));
		return board;
	}

	/**
	 * The gift stars of this week (rank 1) or the last (2): for each gift that anchors got in the week, the
	 * anchor who got the most of it; in the catalogue's order (order 1), the dearest gift first (2) or the
	 * most of them (3).
	 */
	private List<JSONObject> weekStar(JSONObject viewer, int rank, int order) throws JSONException {
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(rank == 2 ? 1 : 0);
		String from = monday.toString(), to = monday.plusWeeks(1).toString();
		Map<String, Map<String, Integer>> got = new LinkedHashMap<String, Map<String, Integer>>();
		JSONArray anchors = state.getJSONArray("anchors");
		for (int a = 0; a < anchors.length(); a++) {
			String id = anchors.getJSONObject(a).getString("user_id");
			JSONObject bill = state.getJSONObject("bills").optJSONObject(id);
			JSONArray gifts = bill == null ? null : bill.optJSONArray("gifts");
			for (int i = 0; gifts != null && i < gifts.length(); i++) {
				JSONObject g = gifts.getJSONObject(i);
				String time = g.optString("time");
				if ("gto".equals(g.optString("ac")) && time.compareTo(from) >= 0 && time.compareTo(to) < 0) {
					got.computeIfAbsent(g.optString("gid"), k -> new LinkedHashMap<String, Integer>())
							.merge(id, g.optInt("num"), Integer::sum);
				}
			}
		}
		List<JSONObject> stars = new ArrayList<JSONObject>();
		for (JSONObject gift : GiftsApi.catalogue(state)) {
			Map<String, Integer> counts = got.get(gift.getString("gid"));
			if (counts != null) {
				String star = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
				stars.add(shown(find("anchors", "user_id", star), viewer).put("gid", gift.getString("gid"))
						.put("gname", gift.getString("gname")).put("gnum", counts.get(star)).put("gdou", gift.getInt("dou")));
			}
		}
		if (order == 2 || order == 3) {
			String key = order == 2 ? "gdou" : "gnum";
			stars.sort((x, y) -> y.optInt(key) - x.optInt(key));
		}
		return stars;
	}

	static JSONArray page(List<JSONObject> list, int page, int num) {
		JSONArray out = new JSONArray();
		for (int i = Math.max(0, (page - 1) * num); i < list.size() && i < page * num; i++) {
			out.put(list.get(i));
		}
		return out;
	}

	static int indexOf(JSONArray array, String value) {
		for (int i = 0; array != null && i < array.length(); i++) {
			if (array.optString(i).equals(value)) {
				return i;
			}
		}
		return -1;
	}

	static int intOf(String value, int fallback) {
		return value != null && value.matches("-?\\d+") ? Integer.parseInt(value) : fallback;
	}

	JSONObject userByHex(String hex) throws JSONException {
		return find("users", "user_hex", hex);
	}

	JSONObject userById(String id) throws JSONException {
		return find("users", "userid", id);
	}

	/** The entry of the state's array whose key holds value; null for none or an empty value. */
	JSONObject find(String array, String key, String value) throws JSONException {
		JSONArray entries = state.getJSONArray(array);
		for (int i = 0; !isEmpty(value) && i < entries.length(); i++) {
			if (value.equals(entries.getJSONObject(i).getString(key))) {
				return entries.getJSONObject(i);
			}
		}
		return null;
	}

	/** Takes the coins ("dou") from the user when they have enough. */
	static boolean pay(JSONObject user, int coins) throws JSONException {
		int dou = user.optInt("dou");
		if (dou < coins) {
			return false;
		}
		user.put("dou", String.valueOf(dou - coins));
		return true;
	}

	/** A reply of the main API: its errorcode (1 done, 0 refused, -1 not logged in...) and msg. */
	static JSONObject answer(int code, String msg) throws JSONException {
		return new JSONObject().put("errorcode", code).put("msg", msg);
	}

	static JSONObject ok() throws JSONException {
		return answer(1, "");
	}

	static JSONObject notLoggedIn() throws JSONException {
		return answer(-1, "请先登录");
	}

	static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static Map<String, String> parse(String query, boolean decode) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (query == null) {
			return map;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String value = pair.substring(eq + 1);
				map.put(pair.substring(0, eq), decode ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
			}
		}
		return map;
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange exchange, int status, JSONObject json) throws IOException {
		reply(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** A 48x48 PNG of one solid colour, the colour taken from the path so that images differ. */
	static byte[] placeholderPng(String path) throws IOException {
		int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
		int size = 48;
		byte[] rows = new byte[size * (1 + size * 3)];
		for (int y = 0, i = 0; y < size; y++) {
			rows[i++] = 0;
			for (int x = 0; x < size; x++) {
				rows[i++] = (byte) (rgb >> 16);
				rows[i++] = (byte) (rgb >> 8);
				rows[i++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(rows);
		deflater.finish();
		byte[] packed = new byte[rows.length + 64];
		packed = java.util.Arrays.copyOf(packed, deflater.deflate(packed));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", packed);
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		png.write(new byte[] { (byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8),
				(byte) data.length });
		png.write(name);
		png.write(data);
		long c = crc.getValue();
		png.write(new byte[] { (byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c });
	}
}
