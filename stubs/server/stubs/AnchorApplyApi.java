package stubs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the guild-anchor application of the main API: the form (getAnchorApplyInfo,
 * anchorApplyInfo), the photos uploaded to api/setBg.php and the application sent with them
 * (anchorApplyPhotos); and the phone broadcast's room for its viewer (getRoomInfo) with the real
 * things its anchor's shop sells (getRealGiftList). Guilds, applications and shops live under the
 * state's "anchorApply".
 */
class AnchorApplyApi implements HttpStandIn.Area {
	private static final String[] PHOTOS = { "idcard_pic1", "idcard_pic2", "idcard_pic3", "livephoto1" };
	private final HttpStandIn http;

	AnchorApplyApi(HttpStandIn http) {
		this.http = http;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		switch (action) {
		case "getAnchorApplyInfo": {
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			JSONObject data = new JSONObject(application(user).toString());
			data.remove("uploads");
			return HttpStandIn.ok().put("data", data.put("is_zb", user.optInt("is_zb")));
		}
		case "anchorApplyInfo": {
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			if (guild(p.get("uid")) == null) {
				return error("公会ID不存在");
			}
			if (!String.valueOf(p.get("idcard")).matches("\\d{17}[\\dXx]")) {
				return error("证件号码格式不正确");
			}
			if (!String.valueOf(p.get("phone")).matches("1\\d{10}")) {
				return error("手机号格式不正确");
			}
			JSONObject form = application(user);
			for (String key : new String[] { "uid", "realname", "sex", "idcard", "phone", "qq" }) {
				form.put(key, p.get(key));
			}
			return HttpStandIn.ok();
		}
		case "anchorApplyPhotos": {
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			JSONObject form = application(user);
			JSONObject guild = guild(form.optString("uid"));
			if (guild == null) {
				return error("请先填写公会主播资料");
			}
			for (String key : PHOTOS) {
				// only a photo this user uploaded counts
				if (!p.containsKey(key) || !form.getJSONObject("uploads").has(String.valueOf(p.get(key)))) {
					return error("对不起，请完整填写所有资料，再提交审核");
				}
			}
			for (String key : PHOTOS) {
				form.put(key, p.get(key));
			}
			form.put("status", "submitted");
			return HttpStandIn.ok().put("data", new JSONObject().put("uid", guild.getString("uid"))
					.put("name", guild.getString("name")));
		}
		case "getRoomInfo":
			return room(http.find("anchors", "user_id", p.get("room_user_id")), user);
		case "getRealGiftList": {
			JSONArray things = http.state().getJSONObject("anchorApply").getJSONObject("shops")
					.optJSONArray(String.valueOf(p.get("room_user_id")));
			return things == null ? error("该主播未开通小店") : HttpStandIn.ok().put("data", things);
		}
		default:
			return null;
		}
	}

	/**
	 * A phone broadcast's room for its viewer: the stream (empty while the anchor is offline), the
	 * chat socket to join with the viewer's id and key, the anchor's shop, the viewer's suns.
	 */
	private JSONObject room(JSONObject anchor, JSONObject user) throws JSONException {
		if (anchor == null) {
			return error("房间不存在");
		}
		String id = anchor.getString("user_id");
		String userId = user == null ? "0" : user.getString("userid");
		JSONObject suns = http.state().has("roomPlay") ? http.state().getJSONObject("roomPlay").getJSONObject("suns")
				.optJSONObject(userId) : null;
		JSONObject data = new JSONObject().put("roomUserId", id).put("roomNickname", anchor.getString("nickname"))
				.put("rtmpUrl", anchor.optInt("isonline") == 1 ? "rtmp://live.streamhub.example/live/" + anchor.getString("roomid") : "")
				.put("socketList", new JSONArray().put("127.0.0.1:" + StandIns.CHAT_PORT)).put("u", userId)
				.put("e", HttpStandIn.md5(id + userId + "YOUR_SOCKET_APP_KEY")).put("jinit", new JSONObject().put("code", 1))
				.put("isOpenShop", http.state().getJSONObject("anchorApply").getJSONObject("shops").has(id) ? 1 : 0)
				.put("rankStatus", 0).put("garden", new JSONObject().put("userStore", suns == null ? 0 : suns.optInt("store")));
		return HttpStandIn.ok().put("data", data);
	}

	/**
	 * A photo posted to api/setBg.php (t=ghphoto as it is; t=ghGmPhoto cut to x, y, w, h): kept by
	 * its URL, with its area, on the user's application, whose reply gives the type and that URL.
	 */
	JSONObject upload(Map<String, String> p, byte[] body) throws JSONException {
		JSONObject user = http.userByHex(p.get("user_hex"));
		if (user == null) {
			return HttpStandIn.notLoggedIn();
		}
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(body));
		} catch (IOException e) {
			image = null;
		}
		if (image == null) {
			return error("图片格式不正确");
		}
		int x = 0;
		int y = 0;
		int w = image.getWidth();
		int h = image.getHeight();
		if ("ghGmPhoto".equals(p.get("t"))) {
			x = HttpStandIn.intOf(p.get("x"), -1);
			y = HttpStandIn.intOf(p.get("y"), -1);
			w = HttpStandIn.intOf(p.get("w"), 0);
			h = HttpStandIn.intOf(p.get("h"), 0);
			if (x < 0 || y < 0 || w <= 0 || h <= 0 || x + w > image.getWidth() || y + h > image.getHeight()) {
				return error("请正确选择图片区域");
			}
		}
		String type = String.valueOf(p.get("type"));
		JSONObject uploads = application(user).getJSONObject("uploads");
		String url = "http://x1.img.example/apply/" + user.getString("userid") + "_" + type + "_" + uploads.length()
				+ ".jpg";
		uploads.put(url, new JSONObject().put("type", type).put("x", x).put("y", y).put("w", w).put("h", h));
		return HttpStandIn.ok().put("data", new JSONObject().put("type", type).put("img", url));
	}

	private JSONObject application(JSONObject user) throws JSONException {
		JSONObject all = http.state().getJSONObject("anchorApply").getJSONObject("applications");
		String id = user.getString("userid");
		if (!all.has(id)) {
			all.put(id, new JSONObject().put("uploads", new JSONObject()));
		}
		return all.getJSONObject(id);
	}

	private JSONObject guild(String uid) throws JSONException {
		JSONArray guilds = http.state().getJSONObject("anchorApply").getJSONArray("guilds");
		for (int i = 0; i < guilds.length(); i++) {
			if (guilds.getJSONObject(i).getString("uid").equals(uid)) {
				return guilds.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject error(String msg) throws JSONException {
		return HttpStandIn.answer(0, msg);
	}
}
