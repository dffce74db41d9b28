/*
 * Answers three actions from the shared state that HttpStandIn holds. The summary sums dou, hours
 * and live days over the day records whose date starts with today's "yyyy-MM-". The list pages the
 * settled periods ten at a time, and feedback is appended to state. Any other action gives null.
 */
package stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the server's anchor settlement and feedback: per anchor in data.json's "settlements"
 * the days live ({date, dou, hours}) and the settled periods, newest first ({month, day, dou,
 * money, status}); feedback sent is kept in "feedback".
 */
class SettingsApi implements HttpStandIn.Area {
	private final HttpStandIn server;

	SettingsApi(HttpStandIn server) {
		this.server = server;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		switch (action) {
		case "getZbDeal": {
			JSONObject mine = settlements(user);
			if (mine == null) {
				return user == null ? HttpStandIn.notLoggedIn() : notAnchor();
			}
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			int todayDou = 0, todayHours = 0, monthDou = 0, monthHours = 0, days = 0;
			JSONArray live = mine.getJSONArray("days");
			for (int i = 0; i < live.length(); i++) {
				JSONObject day = live.getJSONObject(i);
				if (day.getString("date").startsWith(today.substring(0, 8))) {
					monthDou += day.getInt("dou");
					monthHours += day.getInt("hours");
					days += day.getInt("hours") > 0 ? 1 : 0;
					if (day.getString("date").equals(today)) {
						todayDou += day.getInt("dou");
						todayHours += day.getInt("hours");
					}
				}
			}
			return HttpStandIn.ok().put("data", new JSONObject().put("today_dou", todayDou).put("month_dou", monthDou)
					.put("today_hours", todayHours).put("month_hours", monthHours).put("days", days));
		}
		case "getZbDealList": {
			JSONObject mine = settlements(user);
			if (mine == null) {
				return user == null ? HttpStandIn.notLoggedIn() : notAnchor();
			}
			List<JSONObject> deals = new ArrayList<JSONObject>();
			for (int i = 0; i < mine.getJSONArray("deals").length(); i++) {
				deals.add(mine.getJSONArray("deals").getJSONObject(i));
			}
			return HttpStandIn.ok().put("data", HttpStandIn.page(deals, HttpStandIn.intOf(p.get("page"), 1), 10));
		}
		case "getPhoneOpinion":
			if (HttpStandIn.isEmpty(p.get("content"))) {
				return new JSONObject().put("code", 0).put("msg", "反馈内容不能为空");
			}
			server.state().getJSONArray("feedback").put(new JSONObject().put("userid", user == null ? "" : user.getString("userid"))
					.put("content", p.get("content")).put("qq", p.containsKey("qq") ? p.get("qq") : ""));
			return new JSONObject().put("code", 1).put("msg", "");
		default:
			return null;
		}
	}

	/** The anchor's settlement record, made empty on first use; null for no user or one who isn't an anchor. */
	private JSONObject settlements(JSONObject user) throws JSONException {
		if (user == null || user.getInt("is_zb") == 0) {
			return null;
		}
		JSONObject all = server.state().getJSONObject("settlements");
		if (!all.has(user.getString("userid"))) {
			all.put(user.getString("userid"), new JSONObject().put("days", new JSONArray()).put("deals", new JSONArray()));
		}
		return all.getJSONObject(user.getString("userid"));
	}

	private static JSONObject notAnchor() throws JSONException {
		return HttpStandIn.answer(0, "您还不是主播");
	}
}
