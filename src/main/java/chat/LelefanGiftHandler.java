/*
 * Renders lelefan gift results as chat lines. handleChatMessage accepts only chatdo id 131 and
 * hands the message to handleLelefanGift, which ignores any msg_type other than lelefan. The line
 * lists the sender, the receiver, the gift icon, and the gift name and count, then an optional
 * multiplier clause and an optional points clause. It is posted under event code 1008 as a
 * two-slot array whose first slot is null.
 */
package chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.util.StringUtils;

import model.EventEntry;
import model.UserOptInfo;

import org.json.JSONObject;

public class LelefanGiftHandler {

	public LelefanGiftHandler() {

	}

	public static void handleChatMessage(JSONObject context, Context mContext) {

		JSONObject chatdo = context.optJSONObject("chatdo");
		if (chatdo == null || StringUtils.isEmpty(chatdo.toString())) {
			return;
		}

		String type = chatdo.optString("id");

		if (StringUtils.isEmpty(type)) {
			return;
		}
		// id is read as a string; text that is not a whole number makes parseInt throw, and
		// nothing here catches it.
		switch (Integer.parseInt(type)) {
		case 131:
			handleLelefanGift(context, mContext);
			break;

		default:
			break;
		}

	}

	private static void handleLelefanGift(JSONObject context, Context mContext) {

		// chatdo is fetched and checked again because only the outer message object is passed in.
		JSONObject chatdo = context.optJSONObject("chatdo");
		if (chatdo == null || StringUtils.isEmpty(chatdo.toString())) {
			return;
		}

		String msgType = chatdo.optString("msg_type");

		if ("lelefan".equals(msgType)) {
			String bei = chatdo.optString("bei");
			chatdo.optString("num");
			String giftName = chatdo.optString("gift_name");
			String giftPicUrl = chatdo.optString("url");
			String sendNickName = chatdo.optString("nickname");
			String toNickName = chatdo.optString("to_nickname");
			String toUserId = chatdo.optString("to_user_id");
			String score = chatdo.optString("score");
			String num = chatdo.optString("num");
			String userId = chatdo.optString("user_id");
			
			UserOptInfo fromUser = new UserOptInfo();
			fromUser.setId(userId);
			fromUser.setNickname(sendNickName);
			
			UserOptInfo toUser = new UserOptInfo();
			toUser.setId(toUserId);
			toUser.setNickname(toNickName);

			SpannableStringBuilder[] msgs = new SpannableStringBuilder[2];
			msgs[0] = null;
			SpannableStringBuilder sb = new SpannableStringBuilder();
			msgs[1] = sb;

			SpannableString fromNameSS = SpannableUtils.createNameSpan(
					sendNickName, mContext, fromUser,
					R.color.type_item_bg_over);
			if (fromNameSS != null) {
				sb.append(" ").append(fromNameSS).append(" ");
			}

			sb.append("送给");

			SpannableString toUserNameSS = SpannableUtils.createNameSpan(
					toNickName, mContext, toUser, R.color.type_item_bg_over);
			if (toUserNameSS != null) {
				sb.append(" ").append(toUserNameSS).append(" ");
			}

			// loadImageSync blocks until the bitmap loads or fails; a null result just leaves out
			// the icon.
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
					giftPicUrl,
					new Builder().cacheInMemory(true)
							.cacheOnDisk(true).build());
			if (bitmap != null) {
				SpannableString ss = SpannableUtils.createImageSpan(mContext,
						new BitmapDrawable(mContext.getResources(), bitmap),
						(int) mContext.getResources().getDimension(
								R.dimen.sp_size_22));

				if (ss != null) {
					sb.append(ss);
				}
			}
			// Example: gift_name rose and num 3 give " rose x 3个".
			sb.append(" " + giftName + " x " + num + "个");

			// A bei or score that is missing or not an integer prints the exception and stays 0,
			// which suppresses its clause.
			int vBei = 0;
			try {
				vBei = Integer.parseInt(bei);
			} catch (Exception e) {
				System.out.println(e);
			}

			if (vBei > 0) {
				// The clause shows bei as received, not as parsed, so "05" passes the check as 5
				// but prints as 05.
				sb.append(",中得" + bei + "倍大奖");
			}

			int vScore = 0;
			try {
				vScore = Integer.parseInt(score);
			} catch (Exception e) {
				System.out.println(e);
			}

			// Score, by contrast, is printed from the parsed int; score 20 appends ,获得20积分.
			if (vScore > 0) {
				sb.append(",获得" + vScore + "积分");
			}

			EventEntry entry = EventEntry.obtainEvent(
					1008, msgs);
			EventBusHelper.postEntry(entry);
		}
		return;
	}

}
