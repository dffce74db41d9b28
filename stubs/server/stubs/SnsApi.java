/*
 * Moods sit in sns.moods in publish order, and moods() filters them and re-sorts them newest first
 * by their ctime text. shown() builds a separate copy of a mood with author details, counts, the
 * viewer's like flag and the last few replies, so shaping a page never alters a stored entry.
 * Likes, flowers, deletion and publishing change the stored objects directly. Flowers charge the
 * first gift's dou per flower and log a gift under the recipient's bills. Upload keys from xapi()
 * work once, because the upload removes its key before checking the picture.
 */
package stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the server's discovery and moods (私房): data.json's "sns" holds the moods ({msgid, user_id,
 * text, img, ctime, likes[userids], flower_num, hot, comments[]}; a mood with an img is a photo of the
 * photo wall and of its author's album), the stories and topics of the discovery page, the numbers of
 * roses a flower dialog offers (flower_nums), and the upload keys handed out for mood photos; the upload
 * itself answers the photo's address.
 */
class SnsApi implements HttpStandIn.Area {
	/** The upload key's path, and the upload address data.json's version.sns_img_upload names. */
	static final List<String> PATHS = Arrays.asList("/xapi/get_sns_upimg_key.php", "/xapi/sns_upload.php");

	private final HttpStandIn server;

	SnsApi(HttpStandIn server) {
		this.server = server;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		int page = HttpStandIn.intOf(p.get("page"), 1);
		switch (action) {
		case "getDiscoveryIndex": {
			List<JSONObject> top = stories(2);
			top.sort((x, y) -> y.optInt("renqi") - x.optInt("renqi"));
			List<JSONObject> photos = new ArrayList<JSONObject>();
			for (JSONObject m : moods(null, true)) {
				// the discovery album reads img as the photo and photo as its thumbnail
				photos.add(shown(server, m, user).put("photo", m.getString("img")));
			}
			return HttpStandIn.ok().put("data", new JSONObject().put("top", HttpStandIn.page(top, 1, 3))
					.put("photo", HttpStandIn.page(photos, 1, 9)));
		}
		case "getDiscoveryList":
			return HttpStandIn.ok().put("data", HttpStandIn.page(stories(HttpStandIn.intOf(p.get("type"), 2)), page,
					HttpStandIn.intOf(p.get("num"), 20)));
		case "snsIndex":
		case "getMySnsMsg": {
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			JSONArray follows = server.state().getJSONObject("follows").optJSONArray(user.getString("userid"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject m : moods(null, false)) {
				String author = m.getString("user_id");
				if (action.equals("getMySnsMsg") ? author.equals(user.getString("userid")) : HttpStandIn.indexOf(follows, author) >= 0) {
					list.add(shown(server, m, user));
				}
			}
			JSONArray shown = HttpStandIn.page(list, page, HttpStandIn.intOf(p.get("num"), 18));
			JSONObject last = shown.length() == 0 ? null : shown.getJSONObject(shown.length() - 1);
			return HttpStandIn.ok().put("data", shown).put("totalCount", list.size())
					.put("lasttime", last == null ? "" : String.valueOf(seconds(last.getString("ctime"))));
		}
		case "snsPhotoWall":
		case "snsZbPhotos": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject m : moods(action.equals("snsZbPhotos") ? p.get("room_user_id") : null, true)) {
				// the grids show photo, the albums img: both are the picture here
				list.add(shown(server, m, user).put("photo", m.getString("img")));
			}
			if ("like".equals(p.get("order"))) {
				list.sort((x, y) -> y.optInt("like_count") - x.optInt("like_count"));
			}
			return HttpStandIn.ok().put("data", HttpStandIn.page(list, page, HttpStandIn.intOf(p.get("num"), 18)))
					.put("totalCount", list.size());
		}
		case "snsMsgLike": {
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			JSONObject mood = mood(server, p.get("msgid"));
			if (mood == null) {
				return noMood();
			}
			JSONArray likes = mood.getJSONArray("likes");
			int at = HttpStandIn.indexOf(likes, user.getString("userid"));
			if ("1".equals(p.get("optype")) && at < 0) {
				likes.put(user.getString("userid"));
			} else if ("2".equals(p.get("optype")) && at >= 0) {
				likes.remove(at);
			} else {
				return HttpStandIn.answer(0, at < 0 ? "还没有赞过" : "已经赞过了");
			}
			return HttpStandIn.ok().put("like_count", likes.length());
		}
		case "delSnsMsg": {
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			JSONArray all = server.state().getJSONObject("sns").getJSONArray("moods");
			for (int i = 0; i < all.length(); i++) {
				JSONObject m = all.getJSONObject(i);
				if (m.getString("msgid").equals(p.get("msgid")) && m.getString("user_id").equals(user.getString("userid"))) {
					all.remove(i);
					return HttpStandIn.ok();
				}
			}
			return noMood();
		}
		case "snsOneRecommend": {
			JSONObject mood = mood(server, p.get("msgid"));
			if (mood == null) {
				return noMood();
			}
			// one mood for its detail screen, with every comment
			return HttpStandIn.ok().put("data", shown(server, mood, user, Integer.MAX_VALUE));
		}
		case "snsPublish": {
			// the app reads the mood under content whatever the errorcode
			if (user == null) {
				return HttpStandIn.notLoggedIn().put("content", new JSONObject());
			}
			String text = String.valueOf(p.get("text")).trim();
			if (HttpStandIn.isEmpty(p.get("text")) || text.isEmpty()) {
				return HttpStandIn.answer(0, "消息不能为空").put("content", new JSONObject());
			}
			JSONObject sns = server.state().getJSONObject("sns");
			JSONObject mood = new JSONObject().put("msgid", String.valueOf(sns.getInt("next"))).put("user_id", user.getString("userid"))
					.put("text", text).put("img", p.containsKey("img") ? p.get("img") : "").put("ctime", now())
					.put("likes", new JSONArray()).put("flower_num", 0).put("hot", 0).put("comments", new JSONArray());
			sns.put("next", sns.getInt("next") + 1);
			sns.getJSONArray("moods").put(mood);
			return HttpStandIn.ok().put("msg", "发布成功").put("content", shown(server, mood, user));
		}
		case "getPhotoFlowerInit": {
			JSONObject rose = rose();
			JSONArray desc = new JSONArray();
			JSONArray offers = server.state().getJSONObject("sns").getJSONArray("flower_nums");
			for (int i = 0; i < offers.length(); i++) {
				desc.put(new JSONObject().put("num", offers.getInt(i)).put("info", offers.getInt(i) + "朵"));
			}
			return HttpStandIn.ok().put("desc", desc).put("dou", user == null ? "0" : user.getString("dou"))
					.put("gift", new JSONObject().put("url", rose.optString("url")).put("dou", rose.getInt("dou"))
							.put("gname", rose.getString("gname")).put("gid", String.valueOf(rose.getInt("gid"))))
					.put("show_link", 0).put("link_title", "").put("link_url", "");
		}
		case "sendPhotoFlower": {
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			int num = HttpStandIn.intOf(p.get("num"), 0);
			JSONObject mood = HttpStandIn.isEmpty(p.get("msgid")) ? null : mood(server, p.get("msgid"));
			JSONObject anchor = server.find("anchors", "user_id", p.get("to_user_id"));
			if (num <= 0 || (mood == null ? anchor == null : !mood.getString("user_id").equals(p.get("to_user_id")))) {
				return HttpStandIn.answer(0, "送花失败");
			}
			if (!HttpStandIn.pay(user, num * rose().getInt("dou"))) {
				return HttpStandIn.answer(-2, "余额不足");
			}
			// flowers for a photo count on the photo; an anchor's count them in the week's flowers too
			if (mood != null) {
				mood.put("flower_num", mood.optInt("flower_num") + num);
			}
			if (anchor != null) {
				anchor.put("weekFlowerNum", anchor.optInt("weekFlowerNum") + num);
			}
			JSONObject bills = server.state().getJSONObject("bills");
			if (!bills.has(p.get("to_user_id"))) {
				bills.put(p.get("to_user_id"), new JSONObject());
			}
			JSONObject to = bills.getJSONObject(p.get("to_user_id"));
			if (!to.has("gifts")) {
				to.put("gifts", new JSONArray());
			}
			JSONObject rose = rose();
			to.getJSONArray("gifts").put(new JSONObject().put("ac", "gto").put("type", "1").put("time", now())
					.put("user_id", user.getString("userid")).put("user_nick", user.optString("nickname"))
					.put("user_head", user.optString("photo")).put("gid", rose.getString("gid")).put("giftname", rose.getString("gname"))
					.put("num", num).put("gifturl", rose.optString("url")).put("giftdou", num * rose.getInt("dou")));
			return HttpStandIn.ok().put("dou", user.getString("dou"))
					.put("flower_num", mood != null ? mood.getInt("flower_num") : anchor.getInt("weekFlowerNum"));
		}
		default:
			return null;
		}
	}

	/**
	 * The upload key (GET, for a known user_hex) and the upload of a mood's photo (a multipart form of
	 * callback, xiusign = a key handed out and not yet used, Filedata = the picture).
	 */
	JSONObject xapi(String path, Map<String, String> query, String body, String contentType) throws JSONException {
		JSONObject keys = server.state().getJSONObject("sns").getJSONObject("keys");
		if (path.equals(PATHS.get(0))) {
			JSONObject user = server.userByHex(query.get("user_hex"));
			if (user == null) {
				return HttpStandIn.notLoggedIn().put("data", new JSONObject());
			}
			String key = UUID.randomUUID().toString().replace("-", "");
			keys.put(key, user.getString("userid"));
			return HttpStandIn.ok().put("data", new JSONObject().put("code", key).put("url", ""));
		}
		Map<String, String> form = multipart(body, contentType);
		String userid = (String) keys.remove(String.valueOf(form.get("xiusign")));
		if (userid == null || HttpStandIn.isEmpty(form.get("Filedata"))) {
			return HttpStandIn.answer(0, userid == null ? "上传密钥无效" : "没有图片");
		}
		String cover = "http://x1.img.example/sns/" + userid + "_" + form.get("xiusign").substring(0, 8) + ".jpg";
		return HttpStandIn.ok().put("data", new JSONObject().put("data", new JSONObject().put("cover", cover)));
	}

	/** The text of each part of a multipart/form-data body by its name (a file's part: its content as text). */
	private static Map<String, String> multipart(String body, String contentType) {
		Map<String, String> parts = new java.util.LinkedHashMap<String, String>();
		int at = String.valueOf(contentType).indexOf("boundary=");
		if (at < 0) {
			return parts;
		}
		String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "");
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (head > 0 && name.find() && name.start() < head) {
				parts.put(name.group(1), part.substring(head + 4).replaceFirst("\r\n$", ""));
			}
		}
		return parts;
	}

	/** A mood as the app's parsers read it, for that viewer (null: logged out). */
	static JSONObject shown(HttpStandIn server, JSONObject mood, JSONObject viewer) throws JSONException {
		return shown(server, mood, viewer, 3);
	}

	/** A mood as shown, with its latest replies (at most that many). */
	static JSONObject shown(HttpStandIn server, JSONObject mood, JSONObject viewer, int replyCount) throws JSONException {
		JSONObject shown = new JSONObject(mood.toString());
		JSONArray likes = (JSONArray) shown.remove("likes");
		JSONArray comments = (JSONArray) shown.remove("comments");
		String author = mood.getString("user_id");
		JSONObject who = person(server, author);
		JSONArray replies = new JSONArray();
		for (int i = Math.max(0, comments.length() - replyCount); i < comments.length(); i++) {
			JSONObject c = new JSONObject(comments.getJSONObject(i).toString()).put("msg_id", mood.getString("msgid"))
					.put("msg_userid", author);
			c.put("cmt_user_nickname", person(server, c.getString("cmt_user")).optString("nickname"));
			c.put("to_user_nickname", HttpStandIn.isEmpty(c.optString("to_user")) ? ""
					: person(server, c.getString("to_user")).optString("nickname"));
			replies.put(c);
		}
		return shown.put("msg_id", mood.getString("msgid")).put("nickname", who.optString("nickname"))
				.put("photo", who.optString("photo")).put("roomid", who.optString("roomid"))
				.put("like_count", likes.length()).put("cmt_count", comments.length()).put("isHot", mood.optInt("hot"))
				.put("is_like", viewer != null && HttpStandIn.indexOf(likes, viewer.getString("userid")) >= 0 ? 1 : 0)
				.put("msgReplys", replies);
	}

	/** The stored mood of that msgid; null for none. */
	static JSONObject mood(HttpStandIn server, String msgid) throws JSONException {
		JSONArray all = server.state().getJSONObject("sns").getJSONArray("moods");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("msgid").equals(msgid)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** A user's or an anchor's entry (nickname, photo, roomid); empty for an unknown id. */
	private static JSONObject person(HttpStandIn server, String id) throws JSONException {
		JSONObject who = server.userById(id);
		if (who == null) {
			who = server.find("anchors", "user_id", id);
		}
		return who == null ? new JSONObject() : who;
	}

	/** Stored moods, newest first: of that author (or all), only those with a photo when asked. */
	private List<JSONObject> moods(String author, boolean photos) throws JSONException {
		JSONArray all = server.state().getJSONObject("sns").getJSONArray("moods");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject m = all.getJSONObject(i);
			if ((author == null || m.getString("user_id").equals(author)) && (!photos || !m.getString("img").isEmpty())) {
				list.add(m);
			}
		}
		list.sort((x, y) -> y.optString("ctime").compareTo(x.optString("ctime")));
		return list;
	}

	/** The stories (type 2) or topics (type 3) of the discovery page. */
	private List<JSONObject> stories(int type) throws JSONException {
		JSONArray all = server.state().getJSONObject("sns").getJSONArray("stories");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("type") == type) {
				list.add(all.getJSONObject(i));
			}
		}
		return list;
	}


	/** The flowers are roses: the first gift of the gift list. */
	private JSONObject rose() throws JSONException {
		return server.state().getJSONArray("gifts").getJSONObject(0).getJSONArray("list").getJSONObject(0);
	}

	private static JSONObject noMood() throws JSONException {
		return HttpStandIn.answer(0, "心情不存在");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static long seconds(String ctime) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(ctime).getTime() / 1000;
		} catch (java.text.ParseException e) {
			return 0;
		}
	}
}
