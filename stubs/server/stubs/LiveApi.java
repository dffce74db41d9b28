package stubs;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONException;

/**
 * Stand-in for the broadcasting part of the main API and the push-IP host: getPublishConf (an
 * anchor's publish settings and the chat socket stand-in), the ingest IPs the push host suggests,
 * and startLive (the broadcast's token checked, the anchor's room marked live). Broadcasts are
 * kept under the state's "live" by anchor id.
 */
class LiveApi implements HttpStandIn.Area {
	/** The stream host, as the viewers' stream URLs (RoomApi) name it. */
	static final String STREAM_HOST = "live.streamhub.example";
	private final HttpStandIn http;

	LiveApi(HttpStandIn http) {
		this.http = http;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		switch (action) {
		case "getPublishConf":
			return publishConf(user);
		case "startLive": {
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			JSONObject broadcast = live().optJSONObject(user.getString("userid"));
			if (broadcast == null || !broadcast.getString("token").equals(p.get("tok"))
					|| !STREAM_HOST.equals(p.get("host"))) {
				return HttpStandIn.answer(0, "推流地址已失效，请重新进入直播间");
			}
			broadcast.put("started", System.currentTimeMillis() / 1000);
			JSONObject anchor = http.find("anchors", "user_id", user.getString("userid"));
			if (anchor != null) {
				anchor.put("isonline", 1);
			}
			return HttpStandIn.ok();
		}
		default:
			return null;
		}
	}

	private JSONObject publishConf(JSONObject user) throws JSONException {
		if (user == null) {
			return HttpStandIn.notLoggedIn();
		}
		if (user.optInt("is_zb") != 1) {
			return HttpStandIn.answer(0, "您还不是主播，请先申请成为主播");
		}
		String id = user.getString("userid");
		String token = HttpStandIn.md5(id + "," + System.nanoTime());
		live().put(id, new JSONObject().put("token", token).put("started", 0));
		JSONObject data = new JSONObject().put("host", STREAM_HOST).put("type", 1).put("token", token)
				.put("dpush", "rtmp://[IP]/live/" + user.optString("roomid") + "?tok=[TOKEN]")
				.put("url", "http://push.streamhub.example/getip?host=" + STREAM_HOST)
				.put("u", id).put("h", "127.0.0.1").put("p", StandIns.CHAT_PORT)
				.put("e", HttpStandIn.md5(id + id + "YOUR_SOCKET_APP_KEY"))
				.put("jinit", new JSONObject().put("code", 1)).put("publish_param", new JSONObject());
		return HttpStandIn.ok().put("data", data);
	}

	/** The push host's ingest IPs: suggested ones first, then the spare ones. */
	JSONObject pushIp() throws JSONException {
		JSONObject ingest = http.state().getJSONObject("ingest");
		return new JSONObject().put("type", "rtmp").put("sug", ingest.getJSONArray("sug")).put("bak", ingest.getJSONArray("bak"));
	}

	private JSONObject live() throws JSONException {
		JSONObject live = http.state().optJSONObject("live");
		if (live == null) {
			http.state().put("live", live = new JSONObject());
		}
		return live;
	}
}
