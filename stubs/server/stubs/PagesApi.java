package stubs;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the server's plain web pages, from data.json's "pages": the customer-service help
 * page (do=help: its topics, one topic by type, the QQ number of the service), the notices by id
 * (action=Phone/View&do=Notice: the level pages, the ads' pages, the guild introduction) and the
 * CDN's templates (tpl/pact.html, the terms of use).
 */
class PagesApi {
	private final HttpStandIn server;

	PagesApi(HttpStandIn server) {
		this.server = server;
	}

	private JSONObject pages() throws JSONException {
		return server.state().getJSONObject("pages");
	}

	/** The help page (do=help) for the user, or a guest; the topic of the given type, else the list of topics. Null for other actions. */
	String page(String action, Map<String, String> p, JSONObject user) throws JSONException {
		if (!"help".equals(action)) {
			return null;
		}
		JSONObject help = pages().getJSONObject("help");
		String who = user == null ? "<p>游客您好，<a href=\"javascript:help.login()\">登录</a>后客服才能查到您的账号</p>"
				: "<p>" + user.getString("nickname") + "（ID " + user.getString("userid") + "）您好</p>";
		String qq = "<a href=\"javascript:help.openqq('" + help.getString("qq") + "')\">联系QQ客服</a>";
		JSONArray topics = help.getJSONArray("topics");
		if (HttpStandIn.isEmpty(p.get("type"))) {
			StringBuilder list = new StringBuilder("<ul>");
			for (int i = 0; i < topics.length(); i++) {
				JSONObject topic = topics.getJSONObject(i);
				list.append("<li><a href=\"javascript:help.openview('").append(topic.getString("type")).append("')\">")
						.append(topic.getString("title")).append("</a></li>");
			}
			return RewardsApi.html("人工客服", who + list + "</ul>" + qq);
		}
		for (int i = 0; i < topics.length(); i++) {
			JSONObject topic = topics.getJSONObject(i);
			if (topic.getString("type").equals(p.get("type"))) {
				return RewardsApi.html(topic.getString("title"), who + "<p>" + topic.getString("text") + "</p>" + qq);
			}
		}
		return RewardsApi.html("人工客服", who + "<p>没有这类问题</p>" + qq);
	}

	/** The page kept under kind ("notices" by id, "tpl" by name); null for none. */
	String entry(String kind, String key) throws JSONException {
		JSONObject entry = key == null ? null : pages().getJSONObject(kind).optJSONObject(key);
		return entry == null ? null
				: RewardsApi.html(entry.getString("title"), "<h3>" + entry.getString("title") + "</h3><p>" + entry.getString("text") + "</p>");
	}
}
