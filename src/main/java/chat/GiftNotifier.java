/*
 * Shows gift-related UI for a chat room. showSunCardDialog parses a key-value string into a card
 * info dialog, deriving its price and source lines from the buy, ishd and money values.
 * showGiftAnimation reads sender, receiver and gift fields from a chat message and posts a
 * GiftAnimModel under event code 1015. It then posts a styled chat line under 1008, built from the
 * sender name, the receiver name, an optional gift icon, and the gift name and amount.
 */
package chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.request.RoomApi;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.StringUtils;

import java.util.Map;

import model.EventEntry;
import model.GiftAnimModel;
import model.UserOptInfo;

import org.json.JSONObject;

public class GiftNotifier {

	public GiftNotifier() {

	}

	public static void showSunCardDialog(String context,Context mContext) {
		// An empty or null string shows nothing.
		if(!TextUtils.isEmpty(context)){
			Map<String, String> map = RoomApi.parseKeyValues(context);
			StringBuilder sb2=new StringBuilder();
			String buy = map.get("buy");
			String ishd = map.get("ishd");
			String money = map.get("money");
			// Price text and source text are derived together. Example: buy=1, ishd=1, money=30
			// gives source 商城购买,活动获取 and price 30豆/月; buy=0, ishd=1 gives source 活动获取 and price 无;
			// with neither flag set the source stays empty, so both lines become 无.
			String moneysStr=String.format("%s豆/月", money);
			if("1".equals(buy)) {
				sb2.append("商城购买");
				if("1".equals(ishd)){
					sb2.append(",活动获取");
				}
			}else if("1".equals(ishd)) {
				sb2.append("活动获取");
				moneysStr="无";
			}
			// A missing money value would format as "null豆/月"; this check replaces it with 无
			// whatever the flags are.
			if(TextUtils.isEmpty(money)){
				moneysStr="无";
			}
			String way=sb2.toString();
			if(TextUtils.isEmpty(way)){
				way="无";
				moneysStr="无";
			}
			String suncardgrade = map.get("suncardgrade");
			String grade = String.format("%s级阳光卡", suncardgrade);
			String name = map.get("name");
			Dialog dialog = new Dialog(mContext, R.style.myDialog);
			// With CENTER gravity, the y value offsets the dialog vertically by 100 dp from the
			// centre rather than from the top edge.
			WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
			lay.y = MiscUtils.dpToPx(mContext, 100.0F);
			lay.x = 0;
			lay.gravity = Gravity.CENTER;
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.layout_car_enter_room_dialog, null);
			dialog.setContentView(view, lay);
			((TextView)dialog.findViewById(R.id.price)).setText(moneysStr);
			((TextView)dialog.findViewById(R.id.getway)).setText(way);
			((TextView)dialog.findViewById(R.id.suncardgrad)).setText(grade);
			((TextView)dialog.findViewById(R.id.dialog_title)).setText(name);
			Button btnCancle=(Button)dialog.findViewById(R.id.cancle_btn);
			Button btnBuy=(Button)dialog.findViewById(R.id.gobuy);
			// The buy button stays visible only when buy is exactly "1"; both buttons just dismiss
			// the dialog.
			if(!"1".equals(buy)) {
				btnBuy.setVisibility(View.GONE);
			}
			btnCancle.setOnClickListener(new DismissOnClickListener(dialog));
			btnBuy.setOnClickListener(new BuyDismissListener(dialog));
			dialog.show();
		}
	}

	public static void showGiftAnimation(JSONObject context,Context mContext) {
		JSONObject chatdo = context.optJSONObject("chatdo");
		if (chatdo == null || StringUtils.isEmpty(chatdo.toString())) {
			return;
		}
		
		// A missing sender object ends the method before anything is posted, including the
		// animation event.
		JSONObject sendJO=context.optJSONObject("send_user_info");
		if (sendJO == null) {
			return;
		}
		String fromUserName=sendJO.optString("nickname");
		String fromUserId=sendJO.optString("user_id");
		
		UserOptInfo fromUser=new UserOptInfo();
		fromUser.setNickname(fromUserName);
		fromUser.setId(fromUserId);
		
		JSONObject toUserJo=context.optJSONObject("to_user_info");
		String toUserName=toUserJo.optString("nickname");
		String toUserId=toUserJo.optString("user_id");
		
		UserOptInfo toUser=new UserOptInfo();
		toUser.setNickname(toUserName);
		toUser.setId(toUserId);
		
		String gifUrl=chatdo.optString("gifturl", "");
		
		String amount = chatdo.optString("amount");
		String giftname = chatdo.optString("giftname");
		
		String gid = chatdo.optString("gid");
		String other = chatdo.optString("other");
		String gifttime = chatdo.optString("gifttime");
		String giftphonetime = chatdo.optString("giftphonetime", "");
		// giftphonetime is used when it is present; an absent or empty value falls back to
		// gifttime.
		String createTime = "";
		if(!"".equals(giftphonetime)) {
			createTime = giftphonetime;
		}else {
			createTime = gifttime;
		}
		int giftphonetype=chatdo.optInt("giftphonetype", 0);
		String giftver = chatdo.optString("giftver", "");
		int giftdou = chatdo.optInt("giftdou");
		GiftAnimModel item=new GiftAnimModel(gid, amount, other,
				createTime, gifUrl, giftphonetype, giftver,
				fromUserId, giftdou, giftname,fromUserName,toUserName);
		
		// The animation event is posted first, separately from the chat line posted at the end.
		EventBusHelper.postEntry(EventEntry.obtainEvent(1015,
				item));
		
		SpannableStringBuilder[] msgs = new SpannableStringBuilder[2];
		msgs[0] = null;
		SpannableStringBuilder sb = new SpannableStringBuilder();
		msgs[1] = sb;
		
		SpannableString fromUserNameSS = SpannableUtils.createNameSpan(
				fromUserName, mContext, fromUser, R.color.chat_name_color);
		sb.append(fromUserNameSS);
		sb.append(" 送给 ");

		SpannableString toUserNameSS = SpannableUtils.createNameSpan(toUserName,
				mContext, toUser, R.color.chat_name_color);
		sb.append(toUserNameSS).append(" ");
		
		if (!StringUtils.isEmpty(gifUrl)) {
			// loadImageSync blocks the calling thread until the image comes from cache or is
			// downloaded; with both caches enabled, later gifts with the same URL can be served
			// from memory or disk.
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
					gifUrl,
					new Builder().cacheInMemory(true)
							.cacheOnDisk(true).build());
			// The icon is skipped when the URL is empty or no bitmap loads; the text after it is
			// still appended.
			if (bitmap != null) {
				int iconSize = (int) mContext.getResources().getDimension(
						R.dimen.sp_size_22);
				
				SpannableString ss = SpannableUtils.createImageSpan(mContext, new BitmapDrawable(bitmap), iconSize);
				if (ss != null) {
					sb.append(ss);
				}
			}
		}
		
		// Example: giftname rose and amount 3 give " rose x3 个".
		sb.append(" ").append(giftname).append(" x").append(amount).append(" 个");
		
		EventEntry entry = EventEntry.obtainEvent(
				1008, msgs);
		EventBusHelper.postEntry(entry);
	}
	
}
