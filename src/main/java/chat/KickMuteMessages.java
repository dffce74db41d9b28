/*
 * Turns room admin messages into chat notices. handleRoomAdminMessage dispatches on the numeric id
 * in chatdo: 41 builds a kicked-user line, 45 and 46 build mute and unmute lines through the same
 * method, 22 posts the msg text as a plain line, and 23 forwards msg under event code 1030. Chat
 * lines go out under event code 1008 as a two-slot array whose first slot is null.
 */
package chat;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.sylera.ishow.R;
import com.sylera.ishow.util.StringUtils;

import model.EventEntry;
import model.UserOptInfo;

import org.json.JSONObject;

public class KickMuteMessages {

	/**
	 * Wraps raw text in the two-slot array sent with event 1008, with no name styling.
	 */
	private static void appendNoticeText(String content) {

		SpannableStringBuilder[] msgs = new SpannableStringBuilder[2];
		msgs[0] = null;
		SpannableStringBuilder sb = new SpannableStringBuilder();
		msgs[1] = sb;

		sb.append(content);

		EventBusHelper.postEntry(EventEntry.obtainEvent(
				1008, msgs));
	}
	
	public static void showNotice(JSONObject msg) {
		String msgText= msg.optString("msg");
		EventBusHelper.postEntry(EventEntry.obtainEvent(
				1030, msgText));
	}

	public static void handleRoomAdminMessage(JSONObject context,
			Context mContext) {
		JSONObject chatdo = context.optJSONObject("chatdo");
		if (chatdo == null || StringUtils.isEmpty(chatdo.toString())) {
			return;
		}

		// A missing or non-numeric id reads as 0 and matches no case.
		int type = chatdo.optInt("id");
		switch (type) {
		case 41:
			showKickedNotice(context, mContext, chatdo);
			break;
		case 45:
			showMuteNotice(context, mContext, chatdo, true);
			break;
		case 46:
			showMuteNotice(context, mContext, chatdo, false);
			break;
		case 22:
			appendNoticeText(chatdo.optString("msg"));
			break;
		case 23:
			showNotice(chatdo);
			break;
		default:
			break;
		}
	}

	public static void showKickedNotice(JSONObject context, Context mContext,
			JSONObject chatdo) {
		// The kicked user's name and id come from to_user_info, not from chatdo.
		JSONObject kickedIdentity = context.optJSONObject("to_user_info");
		String kickedName = kickedIdentity.optString("nickname");
		String kickedUserId = kickedIdentity.optString("user_id");

		UserOptInfo fromUser = new UserOptInfo();
		fromUser.setId(kickedUserId);
		fromUser.setNickname(kickedName);

		SpannableStringBuilder[] msgs = new SpannableStringBuilder[2];
		msgs[0] = null;
		SpannableStringBuilder sb = new SpannableStringBuilder();
		msgs[1] = sb;

		SpannableString fromNameSS = SpannableUtils.createNameSpan(kickedName,
				mContext, fromUser, R.color.type_item_bg_over);
		if (fromNameSS != null) {
			sb.append(" ").append(fromNameSS).append(" ");
		}

		sb.append("被房主或管理员踢出房间");

		EventEntry entry = EventEntry.obtainEvent(
				1008, msgs);
		EventBusHelper.postEntry(entry);
	}

	public static void showMuteNotice(JSONObject context, Context mContext,
			JSONObject chatdo, boolean isMute) {
		// Unlike the kick notice, this takes the target user's name and id from t_user_nick and
		// t_user inside chatdo.
		String mutedUserName = chatdo.optString("t_user_nick");
		String mutedUserId = chatdo.optString("t_user");

		UserOptInfo fromUser = new UserOptInfo();
		fromUser.setId(mutedUserId);
		fromUser.setNickname(mutedUserName);

		SpannableStringBuilder[] msgs = new SpannableStringBuilder[2];
		msgs[0] = null;
		SpannableStringBuilder sb = new SpannableStringBuilder();
		msgs[1] = sb;

		SpannableString fromNameSS = SpannableUtils.createNameSpan(
				mutedUserName, mContext, fromUser, R.color.type_item_bg_over);
		if (fromNameSS != null) {
			sb.append(" ").append(fromNameSS).append(" ");
		}

		sb.append("被房主或管理员");

		// isMute picks the suffix: true gives the five-minute mute text, and false gives the
		// lifted-mute text.
		if (isMute) {
			sb.append("禁言5分钟");
		} else {
			sb.append("取消禁言");
		}

		EventEntry entry = EventEntry.obtainEvent(
				1008, msgs);
		EventBusHelper.postEntry(entry);
	}

}
