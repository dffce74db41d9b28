/*
 * Forwards system notices: when chatdo has id 10, its msg text is posted under event code 1031;
 * any other id, or a missing chatdo, posts nothing.
 */
package chat;

import android.content.Context;

import com.sylera.ishow.util.StringUtils;

import model.EventEntry;

import org.json.JSONObject;

public class SystemNoticeHandler {

	public SystemNoticeHandler() {

	}

	public static void handleSystemNotice(JSONObject context, Context mContext) {

		JSONObject chatdo = context.optJSONObject("chatdo");
		if (chatdo == null || StringUtils.isEmpty(chatdo.toString())) {
			return;
		}

		int type = chatdo.optInt("id");

		switch (type) {
		case 10:
			EventBusHelper.postEntry(EventEntry.obtainEvent(
					1031, chatdo.optString("msg")));
			break;

		default:
			break;
		}
	}

}
