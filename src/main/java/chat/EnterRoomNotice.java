/*
 * Turns room-entry chat messages into notice lines and posts them under event code 1008.
 * handleRoomEnterMessage reads the numeric id from the chatdo object and picks a branch: fixed
 * text for ids 32 and 40, or a styled line built by showSendDoNotice for id 20. Every posted
 * payload is a two-slot SpannableStringBuilder array whose first slot is null and whose second
 * holds the text.
 */
package chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.sylera.ishow.R;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.StringUtils;

import model.EventEntry;
import model.UserOptInfo;

import org.json.JSONObject;

public class EnterRoomNotice {

	public EnterRoomNotice() {
	}

	/**
	 * Posts plain text in the same two-slot array shape that the styled notices use.
	 */
	private static void showNotice(String content) {

		SpannableStringBuilder[] msgs = new SpannableStringBuilder[2];
		msgs[0] = null;
		SpannableStringBuilder sb = new SpannableStringBuilder();
		msgs[1] = sb;

		sb.append(content);

		EventBusHelper.postEntry(EventEntry.obtainEvent(
				1008, msgs));
	}

	public static void handleRoomEnterMessage(JSONObject context,
			Context mContext) {
		JSONObject chatdo = context.optJSONObject("chatdo");
		if (chatdo == null || StringUtils.isEmpty(chatdo.toString())) {
			return;
		}

		// optInt returns 0 when id is missing or not numeric, so such messages fall to the default
		// branch and post nothing.
		int type = chatdo.optInt("id");

		switch (type) {
		case 20:
			showSendDoNotice(context, mContext, chatdo);
			break;
		case 32:
			showNotice("有位同学悄悄进入房间");
			break;
		case 40:
			showNotice("有位同学披着神秘人的外衣进入了房间");
			break;
		default:
			break;
		}
	}

	private static void showSendDoNotice(JSONObject context, Context mContext,
			JSONObject chatdo) {
		JSONObject sendJo = context.optJSONObject("send_user_info");
		if (sendJo == null) {
			return;
		}
		String fromUserName = sendJo.optString("nickname");
		String fromUserId = sendJo.optString("user_id");

		UserOptInfo fromUser = new UserOptInfo();
		fromUser.setId(fromUserId);
		fromUser.setNickname(fromUserName);

		SpannableStringBuilder[] msgs = new SpannableStringBuilder[2];
		msgs[0] = null;
		SpannableStringBuilder sb = new SpannableStringBuilder();
		msgs[1] = sb;

		// Only type "1" produces a notice; a missing type defaults to "" and is ignored.
		String sendDoType = chatdo.optString("type", "");

		if ("1".equals(sendDoType)) {
			String sendDoContent = chatdo.optString("senddoforto");

			SpannableString fromUserNameSS = SpannableUtils.createNameSpan(
					fromUserName, mContext, fromUser,
					R.color.type_item_bg_over);
			if (fromUserNameSS != null) {
				// The name is padded with a space on each side, and both name and padding are left
				// out when no span is returned.
				sb.append(" ").append(fromUserNameSS).append(" ");
			}

			sb.append(sendDoContent);

			// A fixed drawable icon ends the line, sized to sp_size_22 and truncated to whole
			// pixels by the int cast.
			Bitmap bitmap = BitmapUtil2.loadResourceBitmap(mContext, R.drawable.gf_181);
			SpannableString ss = SpannableUtils.createImageSpan(mContext,
					new BitmapDrawable(mContext.getResources(), bitmap),
					(int) mContext.getResources().getDimension(
							R.dimen.sp_size_22));
			if (ss != null) {
				sb.append(ss);
			}

			EventEntry entry = EventEntry.obtainEvent(
					1008, msgs);
			EventBusHelper.postEntry(entry);
		}
	}

}
