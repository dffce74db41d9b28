/*
 * Turns one parsed room-socket JSON message at a time into styled chat lines and listener
 * callbacks. A caller stores the message with setMessageJson, then calls the handle* or show*
 * method for its kind. That method reads fields from msgJson, builds a SpannableString with
 * ChatTextSpanner (colors, user spans, image spans over placeholder characters) and hands the
 * result to the ChatListener. Gift, car and image-gift lines load their pictures through Universal
 * Image Loader and pass this processor and the partly built text to listener objects that finish
 * the line later. State shared across calls includes msgJson, repeatCounts, emoticonMap,
 * screenWidth and the ChatManager set by setCallback.
 */
package com.sylera.ishow.Chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Log;

import com.google.gson.Gson;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Award;
import com.sylera.ishow.bean.Badge;
import com.sylera.ishow.bean.DrawResult;
import com.sylera.ishow.bean.Garden;
import com.sylera.ishow.bean.LuckyMoneySocketModel;
import com.sylera.ishow.bean.MicInfo;
import com.sylera.ishow.bean.RoomMsg;
import com.sylera.ishow.bean.TextLink;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.util.AppLog;
import com.sylera.ishow.util.BitmapUtil;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.FileUtils;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MultiRoomActivity;
import com.sylera.ishow.view.SysClickSpan;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 消息逻辑处理类
 */
@SuppressLint("ResourceAsColor")
public class ChatMessageProcessor {
	/**
	 * Used for resources, for every ChatTextSpanner, and in handleDoMessage for instanceof checks
	 * against the room activities.
	 */
	Context context;
	/**
	 * Receives all output. Only showSystemNotice and updateMicAndUserList check it for null; every
	 * other path calls it directly, so it must be set at construction.
	 */
	ChatListener chatView;
	private com.androidquery.AQuery callback;
	/**
	 * ChatManager set by setCallback. handleDoMessage, handleErrorCode and case 999999 of
	 * handleSysNotice dereference it, so setCallback must run before those are called.
	 */
	ChatManager heartbeat;
	/** 本次消息对应的json数据 */
	private JSONObject msgJson;
	/**
	 * Zero until setScreenWidth runs; appendGiftImage reads it only for bitmaps taller than 400
	 * pixels.
	 */
	private int screenWidth;
	/**
	 * Display options from the application, used for the car picture load in showCarMessage.
	 */
	com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
	/**
	 * Passed to ChatTextSpanner.appendEmoticons when chat text is appended; it stays null until
	 * setEmoticonMap is called.
	 */
	private HashMap<String, Object> emoticonMap;

	/**
	 * Lengths of the connecting words inserted between nicknames, used to compute span offsets: "
	 * 被 ", " 对 " and "欢迎 " are 3 chars each and " 送给 " is 4, since each Chinese character is one
	 * UTF-16 char.
	 */
	private static final int beiLength = " 被 ".length();
	private static final int duiLength = " 对 ".length();
	private static final int songLength = " 送给 ".length();
	static final int welcomeLength = "欢迎 ".length();

	/**
	 * Only the context, listener and image options are set here; the ChatManager, screen width,
	 * emoticon map and message JSON come through their setters.
	 */
	public ChatMessageProcessor(Context context, ChatListener listener) {
		this.context = context;
		chatView = listener;
		imageOptions = WoleApplication.getInstance().getAnchorImageOptions();
	}

	/**
	 * Shared Universal Image Loader singleton, used for the car and image-gift loads.
	 */
	com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	/**
	 * Built with this processor so the handler can reach it.
	 */
	Handler handler = new ChatHandler(this);//主线程handler

	/**********************************************************
	 * 显示礼物消息
	 *********************************************************/
	private void showGiftMessage(String giftName, String count, User fromUser, User toUser, boolean isLelefang,
			String beishu, String giftPicUrl) {
		// Nothing is shown when no message has been stored through setMessageJson.
		if (msgJson == null || TextUtils.isEmpty(msgJson.toString())) {
			return;
		}
		String fromUserNickName = fromUser.getNickName();
		String toUserNickName = toUser.getNickName();
		// A gift line with an empty sender nickname is dropped, unless it is a multiplier gift.
		if (TextUtils.isEmpty(fromUserNickName) && !isLelefang) {
			return;
		}
		// msgTop is the prefix before the gift image, and the "i" after it is the placeholder the
		// image span covers. With sender "Ann", receiver "Bo", gift "Rose" and count "3", msgTop
		// is "Ann 送给 Bo" (9 chars) and msgBottom is "Ann 送给 BoiRose x3个", with the "i" at index 9.
		String msgTop = fromUserNickName + " 送给 " + toUserNickName;
		String msgBottom = msgTop + "i" + giftName + " x" + count + "个";
		if (isLelefang) {
			// A multiplier of "0" adds nothing; "5" appends ",中得5倍大奖". Multiplier lines skip
			// repeat counting.
			if (!"0".equals(beishu)) {
				msgBottom += ",中得" + beishu + "倍大奖";
			}
		} else {
			// Ordinary gifts get a "(n次)" suffix when the same full line has been seen before.
			msgBottom = appendRepeatCount(msgBottom);
		}
		SpannableStringBuilder buffer = new SpannableStringBuilder();
		SpannableString spannableStr = new SpannableString(msgBottom);
		ChatTextSpanner spanner = new ChatTextSpanner(context);
		spanner.setText(spannableStr);
		// The offsets are boundaries within msgBottom. For "Ann"/"Bo" they are 3, 7, 9 and the
		// full length, so the connecting word and the text after the receiver get the normal nick
		// color.
		int firstUserLength = fromUserNickName.length();
		int secondUserLength = toUserNickName.length();
		spanner.setColorRanges(R.color.talk_nick_color_normal,
				new int[] { firstUserLength, firstUserLength + songLength, firstUserLength + songLength + secondUserLength,
						msgBottom.length() });
		// Makes each nickname a user span for its own User: the sender covers 0 to its length, and
		// the receiver starts after " 送给 ".
		spanner.setWhisperSpan(0, firstUserLength, fromUser);
		spanner.setWhisperSpan(firstUserLength + songLength, firstUserLength + songLength + secondUserLength, toUser);
		// When a repeat suffix is present, the count between "(" and the closing ")" is grayed.
		// For "...(2次)" that is "2次", because the end stops one char short of the last ")".
		int index = msgBottom.indexOf("(");
		if (index != -1) {
			spannableStr.setSpan(new ForegroundColorSpan(Color.GRAY), index + 1, spannableStr.length() - 1,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		// myTag is null here. The gift image replaces the "i" right after msgTop once the loader
		// calls back, and the line reaches the listener only then.
		loadImageIntoSpan(giftPicUrl, null, spannableStr, buffer, msgTop);
	}

	/**********************************************************
	 * 增加礼物重复数量显示
	 *********************************************************/
	private String appendRepeatCount(String msg) {
		// Empty input becomes "" and is not recorded.
		if (TextUtils.isEmpty(msg)) {
			msg = "";
		} else if (repeatCounts.containsKey(msg)) {
			int curCount = repeatCounts.get(msg);
			curCount++;
			repeatCounts.put(msg, curCount);
			msg += "(" + curCount + "次)";
		} else {
			repeatCounts.put(msg, 1);
		}
		return msg;
	}

	/**********************************************************
	 * 加载图片显示在消息中
	 *********************************************************/
	@SuppressLint("InflateParams")
	private void loadImageIntoSpan(String imgUrl, SpannableStringBuilder myTag, SpannableString spannableStr,
			SpannableStringBuilder buffer, String flag) {
		// Asks for a 45x45 decode with displayOptions (memory and disk cache). SpanImageListener
		// gets this processor together with the text pieces and the flag prefix that locates the
		// placeholder.
		com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(45, 45);
		// a target of its own: loadImage's target stands for the URL, so the gift panel loading the same picture at once
		// would drop this load without a word (the line would never show)
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imgUrl,
				new com.nostra13.universalimageloader.core.imageaware.NonViewAware(imageSize,
						com.nostra13.universalimageloader.core.assist.ViewScaleType.CROP),
				displayOptions, new SpanImageListener(this,myTag, spannableStr, buffer, flag));
	}

	/**
	 * Instance initializers all run at construction, so this field is set before loadImageIntoSpan
	 * can use it, even though it is declared later.
	 */
	private final com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	/**********************************************************
	 * 在指定位置依次插入图片
	 *********************************************************/
	private int appendImageSpans(ChatTextSpanner chatTextSpanner, List<Drawable> drawables, int curIndex) {
		int realWidth;
		int realHeight;
		float scaleFactor = chatTextSpanner.getSizeFactor();
		ImageSpan imageSpan = null;
		for (Drawable drawable : drawables) {
			// Intrinsic sizes are divided by the spanner's size factor; a 60-pixel drawable with
			// factor 1.5 becomes 40.
			realWidth = (int) (drawable.getIntrinsicWidth() / scaleFactor);
			realHeight = (int) (drawable.getIntrinsicHeight() / scaleFactor);
			imageSpan = chatTextSpanner.createImageSpanAt(realWidth, realHeight, drawable);
			chatTextSpanner.applySpan(imageSpan, curIndex, curIndex + 1);
			curIndex++;
		}
		return curIndex;
	}

	/**********************************************************
	 * 显示系统信息
	 *********************************************************/
	public void showSystemNotice(String nick_name,String message) {
		// The line reads "nick:message", with only the nickname colored pink; flag 33 is
		// Spanned.SPAN_EXCLUSIVE_INCLUSIVE. The plain string also goes to showDrawResult in mode
		// 3.
		String bottom = nick_name + ":" + message;
		SpannableStringBuilder ssb = new SpannableStringBuilder(bottom);
		ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_pink)), 0,
				nick_name.length(), 33);
		if (chatView != null) {
			chatView.showDrawResult(bottom, 3);
			chatView.showMessage(ssb, ChatMessageType.CHAT);
		}
	}

	/**********************************************************
	 * 构建进场消息
	 *********************************************************/
	private SpannableStringBuilder buildVipMessage(String nickName, final User myUser, String vipGrade) {
		ChatTextSpanner spanner = new ChatTextSpanner(context);
		String type = msgJson.optString("type", "");
		String senddoforto = msgJson.optString("senddoforto");
		updateGardenInfo(msgJson);
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		if ("1".equals(type)) {
			String content = nickName + " " + senddoforto + "v";
			SpannableString spannableString = new SpannableString(content);
			int firstUserLength = nickName.length();
			int secondUserLength = content.length();
			spanner.setText(spannableString);
			// Gives the nickname a user span for myUser and covers the range after it, up to the
			// image placeholder.
			spanner.setUserSpans(0, firstUserLength, firstUserLength, secondUserLength - 1, 0, 0, new User[] { myUser });
			Bitmap bitmap = BitmapUtil2.getResourceBitmap(context, R.drawable.gf_181);
			ImageSpan imageSpan = new ImageSpan(context, bitmap);
			spanner.applySpan(imageSpan, secondUserLength - 1, secondUserLength);			
			ssb.append(spannableString);
		} else {
			ssb = null;
		}
		return ssb;
	}

	// 用于记录重复礼物的次数
	private HashMap<String, Integer> repeatCounts = new HashMap<String, Integer>();

	/** 通用礼物显示 */
	void appendGiftImage(Bitmap bmp, SpannableStringBuilder myTag, SpannableString spannableStr,
			SpannableStringBuilder buffer, String flag) {
		if (bmp != null) {
			/** 规定房间礼物尺寸 */
			int giftSize = context.getResources().getInteger(R.integer.room_gift_size);
			if (bmp.getHeight() > 400) {
				int myGiftSize = (int) (50.0 * screenWidth / 480);
				bmp = BitmapUtil.scaleBitmap(bmp, myGiftSize, myGiftSize);
			} else {
				bmp = BitmapUtil2.resizeBitmap(bmp, giftSize, giftSize);
			}
		}
		// A null flag places the image at index 0.
		if (flag == null) {
			flag = "";
		}
		// On a null bitmap the line is still appended and shown, and the "i" placeholder stays as
		// plain text.
		if (bmp != null) {
			ImageSpan imageSpan = new ImageSpan(bmp, ImageSpan.ALIGN_BOTTOM);
			String giftHolder = flag + "i";
			ChatTextSpanner spanner = new ChatTextSpanner(context);
			spanner.setText(spannableStr);
			spanner.applySpan(imageSpan, flag.length(), giftHolder.length());
		}
		// The buffer keeps what came before this line (nothing, when it comes from
		// showGiftMessage), and the whole buffer is sent as a GIFT message.
		buffer.append(spannableStr);
		chatView.showMessage(buffer, ChatMessageType.GIFT);
	}

	/** 显示欢迎消息 */
	private void showWelcomeMessage(String nickName, final User myUser, JSONObject chatdoJson) {
		ChatTextSpanner spanner = new ChatTextSpanner(context);
		String content = "欢迎 " + nickName + " 进入房间";
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		SpannableString spannableString = new SpannableString(content);
		spanner.setText(spannableString);
		int[] colorRanges = new int[] { 0, welcomeLength, welcomeLength + nickName.length(), content.length() };
		spanner.setColorRanges(R.color.talk_nick_color_normal, colorRanges);
		spanner.setUserSpan(welcomeLength, welcomeLength + nickName.length(), new User[] { myUser });
		ssb.append(spannableString);
		chatView.showMessage(ssb, ChatMessageType.WELCOME);
	}

	/** 显示带座驾图片的进场消息 */
	private void showCarMessage(String carName, String avatar, String nickName, final User myUser,
			JSONObject chatdoJson) {
		ChatTextSpanner spanner = new ChatTextSpanner(context);
		String content = carName + "   ";
		String url = String.format("http://img.example/style/app/v1/img/car/%s.jpg", avatar);
		imageLoader.loadImage(url, imageOptions, new CarImageListener(this, nickName, content, spanner, myUser, chatdoJson));
	}

	/** 处理徽章 */
	private void appendBadges(StringBuffer sb, String badgeString, List<Drawable> drawables) {
		Map<String, Badge> badgeMap;
		try {
			Gson gson = new Gson();
			// SearchCallback supplies the generic Map<String, Badge> type that Gson needs for this
			// parse.
			badgeMap = gson.fromJson(badgeString, new SearchCallback(this).getType());
		} catch (Exception e) {
			e.printStackTrace();
			badgeMap = new HashMap<String, Badge>();
		}
		if (badgeMap.size() <= 0) {
			return;
		}
		Set<Map.Entry<String, Badge>> entrySet = badgeMap.entrySet();
		for (Map.Entry<String, Badge> entry : entrySet) {
			Badge badge = entry.getValue();
			String badgeStr = badge.getT();
			// Badge entries whose value is exactly "t" are skipped.
			if (badgeStr.equals("t")) {
				continue;
			}
			// The value must have the form "level|name"; "3|star" loads the file "3star.png". If
			// the file does not load, neither a drawable nor a placeholder is added.
			String badgeLevel = badgeStr.split("\\|")[0];
			String badgeName = badgeStr.split("\\|")[1];
			badgeStr = badgeLevel + badgeName + ".png";
			Drawable drawable = FileUtils.loadDrawableFromFile(context.getResources(), badgeStr);
			if (drawable != null) {
				drawables.add(drawable);
				sb.append("v");
			}
		}
	}

	/** 显示歌曲信息 */
	private void showSongMessage(String nickName, String msg) {
		ChatTextSpanner spanner = new ChatTextSpanner(context);
		String songName = msgJson.optString("songname");
		String content = nickName + " " + msg + " " + songName;
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		SpannableString spannableString = new SpannableString(content);
		spanner.setText(spannableString);
		int[] nickRanges = new int[] { 0, nickName.length() };
		spanner.setColorRangePairs(R.color.talk_nick_color, nickRanges, R.color.talk_nick_color_normal,
				new int[] { nickName.length(), content.length() });
		ssb.append(spannableString);
		chatView.showMessage(ssb, ChatMessageType.SONG);
	}

	/** 房间的歌曲信息和麦序信息改变消息 */
	private void showSongChangeMessage(String songNick, String mirNick, String msg) {
		ChatTextSpanner spanner = new ChatTextSpanner(context);
		String songName = msgJson.optString("songname");
		String content = songNick + msg + mirNick + songName;
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		SpannableString spannableString = new SpannableString(content);
		spanner.setText(spannableString);
		int songNickLength = songNick.length();
		int msgLength = msg.length();
		int mirNickLength = mirNick.length();
		int[] nickRanges = new int[] { 0, songNickLength, songNickLength + msgLength,
				songNickLength + msgLength + mirNickLength };
		int[] normalRanges = new int[] { songNickLength, songNickLength + msgLength,
				songNickLength + msgLength + mirNickLength, content.length() };
		spanner.setColorRangePairs(R.color.talk_nick_color, nickRanges, R.color.talk_nick_color_normal,
				normalRanges);
		ssb.append(spannableString);
		chatView.showMessage(ssb, ChatMessageType.SONG_CHANGE);
	}

	/** 显示禁言信息 */
	private void showMuteMessage(String nickName, String userId, String roomId) {
		ChatTextSpanner spanner = new ChatTextSpanner(context);
		String content = userId + " 被 " + nickName + "禁言";
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		SpannableString spannableString = new SpannableString(content);
		spanner.setText(spannableString);
		int userIdLength = userId.length();
		int nickNameLength = nickName.length();
		int[] nickRanges = new int[] {0, userIdLength, userIdLength + beiLength, userIdLength + beiLength + nickNameLength };
		int[] normalRanges = new int[] { userIdLength, userIdLength + beiLength, userIdLength + beiLength + nickNameLength, content.length() };
		spanner.setColorRangePairs(R.color.talk_nick_color, nickRanges, R.color.talk_nick_color_normal,normalRanges);
		ssb.append(spannableString);
		String t_user =  msgJson.optString("t_user");
		// An alert is raised as well when the given roomId equals the message's t_user.
		if(roomId.equals(t_user)){
			chatView.showAlert("您被禁言了");
		}
		chatView.showMessage(ssb, ChatMessageType.MUTE);
	}

	/**
	 * 按类型显示错误提示
	 */
	private void showTypedMessage(String message, MessageType type) {
		ChatListener view = chatView;
		switch (type) {
		case TOAST:
			view.showToast(message);
			break;
		case ALERT:
			view.showAlert(message);
			break;
		case ERROR:
			view.showError(message);
			break;
		}
	}

	/**
	 * 显示红色提示消息并通知消息id
	 */
	public void handleCodeMessage() {
		int id = msgJson.optInt("id");
		String msg = msgJson.optString("msg");
		if (!TextUtils.isEmpty(msg)) {
			SpannableStringBuilder sb = new SpannableStringBuilder(msg);
			sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 0, sb.length(), 33);
			chatView.showMessage(sb, ChatMessageType.CHAT);
		}
		chatView.onMessageCode(id);
	}

	/**
	 * 显示成员加入消息
	 */
	public void handleEnterMessage(User myUser) {
		if (msgJson == null || TextUtils.isEmpty(msgJson.toString())) {
			return;
		}
		String nickName = myUser.getNickName();
		int id = msgJson.optInt("id");
		String msg = msgJson.optString("msg");
		String icon = msgJson.optString("icon");
		switch (id) {
		case 20:			
			SpannableStringBuilder ssb = buildVipMessage(nickName, myUser, msg);
			if (ssb != null) {
				chatView.showMessage(ssb, ChatMessageType.SYSTEM);
			}
			break;
		case 32:
			String hint = "有人悄悄进入了房间";
			SpannableStringBuilder sb = new SpannableStringBuilder(hint);
			sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_pink)), 0, hint.length(), 33);
			if (sb != null) {
				chatView.showMessage(sb, ChatMessageType.CHAT);
			}
			break;

		case 48:
			String giftName = msgJson.optString("msg_new");
			showGiftImageMessage(giftName, icon);
			break;
		}
	}

	/**
	 * 处理赠送礼物消息
	 */
	public void handleGiftMessage(User fromUser, User toUser) {
		if (msgJson == null || TextUtils.isEmpty(msgJson.toString())) {
			return;
		}
		String gid = msgJson.optString("gid");
		String giftPicUrl = msgJson.optString("gifturl", "");
		String giftName = msgJson.optString("giftname");
		String giftNumber = msgJson.optString("amount");
		String giftDesc = msgJson.optString("other");
		String giftTime = msgJson.optString("gifttime");
		String phoneTime = msgJson.optString("giftphonetime", "");
		// A non-empty giftphonetime replaces gifttime.
		if (!"".equals(phoneTime)) {
			giftTime = phoneTime;
		}
		int giftPhoneType = msgJson.optInt("giftphonetype", 0);
		String giftVer = msgJson.optString("giftver", "");
		// showeffect大于0时显示礼物特效
		int showEffect = msgJson.optInt("showeffect", 1);
		int dou = msgJson.optInt("giftdou");
		if (showEffect > 0) {
			AppLog.debug("送礼物="+msgJson.toString());
			chatView.showGiftEffect(gid, giftNumber, giftDesc, giftTime, giftPicUrl, giftPhoneType, giftVer, fromUser.getUserId(), dou,giftName,fromUser.getNickName(),toUser.getNickName());
		}
		// 如果该礼物在收藏列表，则不在消息列表上显示
		if (WoleApplication.getInstance().isFavorite(Integer.valueOf(gid))) {
			return;
		}
		showGiftMessage(giftName, giftNumber, fromUser, toUser, false, "", giftPicUrl);
	}

	/**
	 * 通用礼物显示消息
	 */
	private void showGiftImageMessage(String giftName, String imgUrl) {
		ChatTextSpanner spanner = new ChatTextSpanner(context);
		String fromUser = msgJson.optString("nickname");
		String toUser = msgJson.optString("to_nickname");
		String content = fromUser + " 送给 " + toUser + giftName;
		SpannableString spannableString = new SpannableString(content);
		spanner.setText(spannableString);
		int[] colorRanges = new int[] { 0, fromUser.length(), fromUser.length() + songLength,
				fromUser.length() + songLength + toUser.length() };
		spanner.setColorRanges(R.color.phone_room_text_orange, colorRanges);
		com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(40, 40);
		imageLoader.loadImage(imgUrl, imageSize, displayOptions,  new AnchorProvinceCallback(this, spannableString));
	}

	/**
	 * 显示聊天消息
	 */
	public void showChatMessage(User fromUser, User toUser, JSONObject chatdoJson) {
		if (msgJson == null || TextUtils.isEmpty(msgJson.toString())) {
			return;
		}
		ChatTextSpanner spanner = new ChatTextSpanner(context);
		String msg = chatdoJson.optString("chatmsg");
		String sendtime = chatdoJson.optString("sendtime");
		List<Drawable> drawables = new ArrayList<Drawable>();
		JSONObject userInfo = null;
		String vip = null;
		// A missing send_user_info or phone_ext throws inside the try; the exception is ignored
		// and vip stays null.
		try {
			userInfo = chatdoJson.optJSONObject("send_user_info");
			JSONObject phoneExt = userInfo.optJSONObject("phone_ext");
			vip = phoneExt.optString("vip").replace("\\", "");
		} catch (Exception e) {
		}
		StringBuffer sb = new StringBuffer();
		// A positive id means a VIP icon exists; its span is made now but applied only after the
		// text it covers is built.
		int vipIconId = MiscUtils.getVipIcon(vip, 0);
		ImageSpan vipSpan = null;
		if (vipIconId > 0) {
			Drawable vipDrawable = context.getResources().getDrawable(vipIconId);
			vipSpan = spanner.createImageSpanAt(vipDrawable.getIntrinsicWidth(), vipDrawable.getIntrinsicHeight(),
					vipDrawable);
			sb.append("v");
		}
		if (userInfo != null) {
			String badge = userInfo.optString("badge");
			appendBadges(sb, badge, drawables);
		}
		String time = "";
		// A non-empty sendtime must have a space followed by at least five chars. The substring
		// keeps the space and the next five chars, so "... 12:34:56" gives " 12:34".
		if (!TextUtils.isEmpty(sendtime)) {
			int posSpace = sendtime.indexOf(" ");
			sendtime = sendtime.substring(posSpace, posSpace + 6);
			time = sendtime + " ";
		}
		String fUser = fromUser.getNickName();
		String tUser = toUser.getNickName();
		if (!"".equals(tUser)) {
			sb.append(fUser + " 对 " + tUser + " 说: ");
		} else {
			sb.append(fUser + " 说: ");
		}
		SpannableString spannableString = new SpannableString(sb.toString());
		spanner.setText(spannableString);
		// offset ends up past the VIP and badge placeholders, so the nickname offsets start after
		// the images.
		int offset = 0;
		if (vipIconId > 0) {
			int length = 1;
			spannableString.setSpan(vipSpan, offset, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			offset = length;
		}
		offset = appendImageSpans(spanner, drawables, offset);

		if (!"".equals(fUser)) {
			SpannableStringBuilder myTag = new SpannableStringBuilder();
			if (!"".equals(tUser)) {
				int firstUserLength = fUser.length();
				int secondUserLength = tUser.length();
				// With two placeholders, fUser "Ann" and tUser "Bo", the bounds are {2,5, 5,8,
				// 8,10}: the sender, " 对 ", then the receiver.
				int[] userSpanRanges = new int[] { offset, offset + firstUserLength,
						offset + firstUserLength, offset + duiLength + firstUserLength,
						offset + duiLength + firstUserLength, offset + firstUserLength + duiLength + secondUserLength };
				spanner.setUserSpans(userSpanRanges[0], userSpanRanges[1], userSpanRanges[2], userSpanRanges[3],
						userSpanRanges[4], userSpanRanges[5], new User[] { fromUser, toUser });
			} else {
				int userSpanRanges = offset + 0;
				spanner.setUserSpan(userSpanRanges, userSpanRanges + fUser.length(), new User[] { fromUser });
			}
			myTag.append(time);
			myTag.append(spannableString);
			SpannableStringBuilder larba = spanner.appendEmoticons(msg, myTag, emoticonMap);
			if ("-1".equals(msgJson.optString("public"))) {
				chatView.onPrivateMessage(larba);
			} else {
				chatView.showMessage(larba, ChatMessageType.CHAT);
			}
		}
	}

	/**
	 * Sends the parsed "video" MicInfo and the "user_list" users to the listener. Either one is
	 * null when its field is absent or empty.
	 */
	private void updateMicAndUserList() {
		MicInfo micInfo = null;
		String videoJson = msgJson.optString("video");
		if (!TextUtils.isEmpty(videoJson)) {
			micInfo = JsonUtil.parseObject(videoJson, MicInfo.class);
		}
		ArrayList<User> users = null;
		String userListJson = msgJson.optString("user_list");
		if (!TextUtils.isEmpty(userListJson)) {
			users = JsonUtil.parseList(userListJson, User.class);
		}
		if (chatView != null) {
			chatView.updateMicInfo(micInfo, users);
		}
	}

	/** 显示赠送乐樂返礼物的消息 */
	private void showLelefanGift(User myUser, User toUser) {
		String fromUserNickName = msgJson.optString("nickname");
		String fromUserUid = msgJson.optString("user_id");
		String toUserNickName = msgJson.optString("to_nickname");
		String toUserUid = msgJson.optString("to_user_id");
		if (TextUtils.isEmpty(myUser.getNickName())) {
			myUser.setNickName(fromUserNickName);
		}
		if (TextUtils.isEmpty(myUser.getUserId())) {
			myUser.setUserId(fromUserUid);
		}
		toUser.setNickName(toUserNickName);
		toUser.setUserId(toUserUid);
		String msgType = msgJson.optString("msg_type");
		if ("lelefan".equals(msgType)) { // 乐乐返礼物
			String beishu = msgJson.optString("bei");
			String giftNumber = msgJson.optString("num");
			String giftName = msgJson.optString("gift_name");
			String giftPicUrl = msgJson.optString("url");
			if (!TextUtils.isEmpty(beishu)) {
				showGiftMessage(giftName, giftNumber, myUser, toUser, true, beishu, giftPicUrl);
			} else {
				showGiftMessage(giftName, giftNumber, myUser, toUser, false, "", giftPicUrl);
			}
		}
	}

	/** 处理红包、乐樂返礼物等活动消息 */
	public void handleGiftCommand(User myUser, User toUser) {
		if (msgJson == null || TextUtils.isEmpty(msgJson.toString())) {
			return;
		}
		int id = msgJson.optInt("id");
		switch (id) {
		case 400:
			showLelefanGift(myUser,toUser);
			break;
		case 131:
			showLelefanGift(myUser,toUser);
			break;
		case 2004:
			int gameId = msgJson.optInt("game_id");
			int time = msgJson.optInt("time");
			int time2 = msgJson.optInt("time2");
			chatView.onGameEvent(gameId, time, time2);
			break;

		case 70:// 红包
			String operate = msgJson.optString("operate");
			// The nickname shown at the front comes from myUser, followed by the pink announcement
			// with the countdown seconds.
			if ("1".equals(operate)) {
				String nikeName = msgJson.optString("send_nickname");
				String time3 = msgJson.optString("time");
				String msgStr = String.format("在本房间帅气地发了一个红包，%s秒后开抢。。。", time3);
				SpannableStringBuilder ssb = new SpannableStringBuilder(msgStr);
				ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_pink)), 0, msgStr.length(), 33);
				String announce = myUser.getNickName();
				ChatTextSpanner spanner = new ChatTextSpanner(context);
				SpannableStringBuilder myTag = new SpannableStringBuilder();
				SpannableString spannableStr = new SpannableString(announce);
				spanner.setText(spannableStr);
				spanner.setColorRanges(R.color.talk_nick_color_normal, new int[] { 0, myUser.getNickName().length() });
				spanner.setUserSpan(0, myUser.getNickName().length(), new User[] { myUser });
				myTag.append(spannableStr).append(ssb);
				chatView.showMessage(myTag, ChatMessageType.CHAT);
			} else if ("2".equals(operate)) {
				// The whole message is parsed as a LuckyMoneySocketModel and passed to the
				// listener as a "luckyMoney" event.
				LuckyMoneySocketModel luckModel = JsonUtil.parseObject(msgJson.toString(), LuckyMoneySocketModel.class);
				chatView.onEvent("luckyMoney", luckModel);
			} else if ("11".equals(operate)) {
				String model = msgJson.toString();
				String loot_time = msgJson.optString("loot_time");
				String loot_nickname = msgJson.optString("loot_nickname");
				String loot_dou = msgJson.optString("loot_dou");
				String msgStr = String.format("%s恭喜%s抢到了%s豆的红包!", new Object[] { loot_time, loot_nickname, loot_dou });
				ChatTextSpanner spanner = new ChatTextSpanner(context);
				SpannableStringBuilder myTag = new SpannableStringBuilder();
				SpannableString spannableStr = new SpannableString(msgStr);
				spanner.setText(spannableStr);
				// Offset 7 assumes loot_time is five chars, such as "12:34", followed by the two
				// chars 恭喜. The span length uses myUser's nickname, so it lines up with
				// loot_nickname only when the two are the same.
				spanner.setColorRanges(R.color.talk_nick_color_normal,
						new int[] { 0, 7, 7 + myUser.getNickName().length(), msgStr.length() });
				spanner.setUserSpan(7, 7 + myUser.getNickName().length(), new User[] { myUser });
				myTag.append(spannableStr);
				chatView.showMessage(myTag, ChatMessageType.CHAT);
			} else if ("3".equals(operate)) {
				// 关闭抢红包列表
				chatView.onEvent("luckyMoneyclose", null);
			} else if ("4".equals(operate)) {
				String loot_num = msgJson.optString("loot_num");
				String send_nickname = msgJson.optString("send_nickname");
				String msgStr = String.format("本轮抢红包已结束，共%s人抢到了红包,感谢%s", new Object[] { loot_num, send_nickname });
				SpannableStringBuilder ssb = new SpannableStringBuilder(msgStr);
				ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_pink)), 0,
						msgStr.length(), 33);
				chatView.showMessage(ssb, ChatMessageType.CHAT);
 			}
 			break;
		case 2005:
			String msg = msgJson.optString("msg");
			String nickname = msgJson.optString("nickname");
			// [NICKNAME] is replaced, and the first occurrence of the nickname is colored pink.
			// The nickname must appear in the resulting text, because a start of -1 would make
			// setSpan throw.
			String tempMsg = msg.replace("[NICKNAME]", nickname);
			int start = tempMsg.indexOf(nickname);
			int end = start + nickname.length();
			SpannableStringBuilder sb = new SpannableStringBuilder(tempMsg);
			sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_pink)), start, end, 33);
			chatView.showMessage(sb, ChatMessageType.GIFT);
			break;
		case 30002:
			String type = msgJson.optString("type");
			if (!"2".equals(type) && !"3".equals(type)) {
				break;
			}
			// msg and sb are the locals declared under case 2005; a switch block shares one scope,
			// and both are assigned here before use.
			msg = msgJson.optString("msg");
			if (!TextUtils.isEmpty(msg)) {
				sb = new SpannableStringBuilder(msg);
				sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 0,
						sb.length(), 33);
				chatView.showMessage(sb, ChatMessageType.CHAT);
			}
			// Type "2" reports code 11 and type "3" reports 31.
			int code = 31;
			if ("2".equals(type)) {
				code = 11;
			}
			chatView.onMessageCode(code);
			break;
		}
	}

	/** ~~~~~~~~~~~~~~~~~~~~~~		处理进场动作消息		~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */
	public void handleDoMessage(JSONObject json,User myUser,String myLoginId) {
		JSONObject json3 = json.optJSONObject("chatdo");
		String nickname = myUser.getNickName();
		String userId = json.optString("send_user_id");
		if (!TextUtils.isEmpty(userId)) {
			if (!userId.equals(myLoginId)||TextUtils.isEmpty(myLoginId)) {
				heartbeat.setHeartbeatInterval(10 * 60 * 1000);
			} else {
				heartbeat.setHeartbeatInterval(5000);
				heartbeat.setTimeout(30000);
			}
			String carCid = json3.optString("cid");
			String carName = json3.optString("cname");
			// In a LiveRoomActivity the viewer list is requested again.
			if(context instanceof LiveRoomActivity){
				LiveRoomActivity lr = (LiveRoomActivity)context;
				lr.requestViewers((String) null);
			}else if(context instanceof MultiRoomActivity){
			}
				// A non-empty car name picks the car line, passing cid as the picture name;
				// otherwise the plain welcome line is shown. The nickname comes from myUser, not
				// from the JSON.
				if (!TextUtils.isEmpty(carName)) {
					showCarMessage(carName, carCid, nickname, myUser, json3);
				} else {
					showWelcomeMessage(nickname, myUser, json3);
				}
		} else {
			heartbeat.setHeartbeatInterval(10 * 60 * 1000);
		}
	}

	/**
	 * 处理系统通知消息
	 */
	public void handleSysNotice(User myUser, User toUser) {
		if (msgJson == null || TextUtils.isEmpty(msgJson.toString())) {
			return;
		}
		try {
			int id = Integer.parseInt(msgJson.optString("id"));
			String type = "";
			String note = "";
			switch (id) {
			case 888888:
				Gson gson = new Gson();
				RoomMsg gform = gson.fromJson(msgJson.toString(), RoomMsg.class);
				SpannableStringBuilder builder = new SpannableStringBuilder();
				String msg2 = gform.getMsg();
				ChatTextSpanner spanner = new ChatTextSpanner(context);
				// The map keys are positions in msg2 and the values are the keyword links found
				// there. Sorting the positions lets the loop copy the text between links in order.
				Map<Integer, TextLink> map = spanner.getKeywordLinks(gform, msg2);
				int curPos = 0;
				Object[] keys = map.keySet().toArray();
				Arrays.sort(keys);
				for (Object key : keys) {
					int position = (Integer) key;
					TextLink link = map.get(key);
					// For msg2 "Go to room now" with "room" at 6, the builder gets "Go to ", then
					// a linked and underlined "room", and curPos moves to 10 before " now" is
					// added.
					builder.append(msg2.substring(curPos, position));
					curPos = position + link.getKeywords().length();
					builder.append(Html.fromHtml("<a href="+position+" ><u>" + link.getKeywords() + "</u></a>"));
				}
				builder.append(msg2.substring(curPos));
				URLSpan[] urlSpans = builder.getSpans(0, builder.length(), URLSpan.class);
				// The copy is built from the plain string, so it carries no spans (the underline
				// is dropped too). The j-th URLSpan range is then paired with the link at the j-th
				// sorted position.
				SpannableStringBuilder objectBuilder = new SpannableStringBuilder(builder.toString());
				objectBuilder.clearSpans();
				for (int j = 0; j < urlSpans.length; j++) {
					objectBuilder.setSpan(new SysClickSpan(context, (TextLink) map.get(keys[j])),
							builder.getSpanStart(urlSpans[j]), builder.getSpanEnd(urlSpans[j]),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				builder.clearSpans();
				chatView.showMessage(objectBuilder,  ChatMessageType.SYSTEM);
				break;
			case 999998:
				chatView.onGameEvent(id, 0, 0);
				break;
			case 302:
				type = msgJson.optString("type");
				note = msgJson.optString("note");
				// The note arrives URL-encoded. "&nbsp;" is stripped, and only type "1" notices
				// are shown, with the time in front.
				note = URLDecoder.decode(note);
				String time = msgJson.optString("time");
				String content = note.replace("&nbsp;", "");
				if ("1".equals(type)) {
					content = time + content;
					SpannableStringBuilder carNotice = new SpannableStringBuilder();
					SpannableString temp = new SpannableString(content);
					ChatTextSpanner spannerTemp = new ChatTextSpanner(context);
					spannerTemp.setText(temp);
					carNotice.append(temp);

					chatView.showNotice(carNotice);
				}
				break;
			case 999999:
				// Only ctype "tjhc" is handled. An award for the logged-in user is not shown,
				// while without a user bean it is always shown.
				if (msgJson.optString("ctype").equals("tjhc")) {
					Gson gson2 = new Gson();
					Award award = gson2.fromJson(msgJson.toString(), Award.class);
					UserBean user = WoleApplication.getInstance().getUserBean();
					if (user != null) {
						if (award.getUser_id().equals(user.getUserid())) {
							return;
						}
					}
					heartbeat.showAward(award);
				}
				break;
			case 400:
				// handleGiftCommand reads id from msgJson again, and it is also 400 there, so this
				// takes the multiplier-gift path.
				handleGiftCommand(myUser, toUser);
				break;
			}
		} catch (Exception e) {
			Log.e("proSysNoticeMessage", "" + e);
		}
	}

	/** 解析花园数据，解析失败时忽略 */
	private void updateGardenInfo(JSONObject json) {
		try {
			int store = Integer.valueOf(json.optString("store"));
			int sunNum = Integer.valueOf(json.optString("s"));
			int sunCardNum = Integer.valueOf(json.optString("ct"));
			int liveTimeNum = Integer.valueOf(json.optString("lt"));
			int firstSunNum = Integer.valueOf(json.optString("t_s"));
			int firstCardNum = Integer.valueOf(json.optString("t_c"));
			int firstTimeNum = Integer.valueOf(json.optString("t_l"));
			int secondSunNum = Integer.valueOf(json.optString("t_s_2"));
			int secondCardNum = Integer.valueOf(json.optString("t_c_2"));
			int secondTimeNum = Integer.valueOf(json.optString("t_l_2"));
			Garden garden = new Garden();
			garden.setSunNum(sunNum);
			garden.setSunCardNum(sunCardNum);
			garden.setLiveTimeNum(liveTimeNum);
			garden.setFirstSunNum(firstSunNum);
			garden.setFirstCardNum(firstCardNum);
			garden.setFirstTimeNum(firstTimeNum);
			garden.setSecondSunNum(secondSunNum);
			garden.setSecondCardNum(secondCardNum);
			garden.setSecondTimeNum(secondTimeNum);
			garden.setUserStore(store);
			chatView.updateGarden(garden);
		} catch (Exception e) {
		}
	}

	/** 处理聊天相关消息 */
	public void handleChatCommand(User myUser, User toUser, String roomId) {
		if (msgJson == null || TextUtils.isEmpty(msgJson.toString())) { // 消息为空则不处理
			return;
		}
		String nickName = myUser.getNickName();
		toUser.getNickName();
		int id = msgJson.optInt("id");
		String msg = msgJson.optString("msg");
		String mirNick = msgJson.optString("t_user_nick"); // 目标用户昵称
		String songNick = msgJson.optString("message");
		switch (id) {
		case 22:
		case 23:
		case 29:
		case 28:
			chatView.handleMicUpdate();
			break;
		case 21:
			chatView.handleRoomUpdate();
			break;
		case 10599:
			updateMicAndUserList();
			break;
		case 51:
		case 52:
			// The target nickname is put in front of the text without a space, and the line
			// carries no styling.
			msg = mirNick + msg;
			SpannableStringBuilder sb = new SpannableStringBuilder(msg);
			chatView.showMessage(sb,  ChatMessageType.MIC);
			break;
		case 45:
		case 46:
			showMuteMessage(nickName, mirNick, roomId);
			break;
		case 11:
		case 12:
			sb = new SpannableStringBuilder(msg);
			chatView.showMessage(sb, ChatMessageType.NOTICE);
			break;
		case 103:
		case 102:
			showSongChangeMessage(nickName, mirNick, msg);
			break;
		case 101: // 点歌
			showSongMessage(nickName, msg);
			break;
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
			String userId2 = msgJson.optString("t_user");
			if (roomId.equals(userId2)) {
				chatView.showError("您被踢出房间");
			}
			break;
		case 130:
		case 132:
		case 131:
			// These ids show the "message" field in pink, and only when it is non-empty.
			if (!TextUtils.isEmpty(songNick)) {
				sb = new SpannableStringBuilder(songNick);
				sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_pink)), 0, songNick.length(), 33);
				chatView.showMessage(sb, ChatMessageType.CHAT);
			}
			break;
		case 134:
			String word = msgJson.optString("word");
			chatView.showDrawResult(word, 0);
			break;
		case 133:
			String drawid = msgJson.optString("drawid");
			int size = msgJson.optInt("size");
			String typeAward = msgJson.optString("type");
			DrawResult dr = new DrawResult();
			dr.setDrawid(drawid);
			dr.setSize(size);
			dr.setType(typeAward);
			chatView.showDrawResult(dr, 1);
			break;
		case 135:
			boolean isLottery = false;
			String drawMsg = "";
			String drawresult = msgJson.optString("drawresult");
			if (!TextUtils.isEmpty(drawresult)) {
				// drawresult has the form "uid$dou$rank&uid$dou$rank". With "7$50$2&9$0$5", user 9
				// gets message_right_none with %urank set to "5", and user 7 gets message_right
				// with rank 2 and 50 dou.
				String[] drawresults = drawresult.split("&");
				for (int i = 0; i < drawresults.length; i++) {
					String[] users = drawresults[i].split("\\$");
					UserBean neodes = WoleApplication.getInstance().getUserBean();
					if (neodes != null) {
						if (neodes.getUserid().equals(users[0])) {
							isLottery = true;
							if (Integer.parseInt(users[1]) > 0) {
								drawMsg = msgJson.optString("message_right").replace("%urank", users[2])
										.replace("%udou", users[1]);
							} else {
								drawMsg = msgJson.optString("message_right_none").replace("%urank", users[2]);
							}
							break;
						}
					}
				}
				// When the current user is not listed, or no user bean exists, message_result is
				// shown; an empty drawresult gives message_zero instead.
				if (!isLottery) {
					drawMsg = msgJson.optString("message_result");
				}
			} else {
				drawMsg = msgJson.optString("message_zero");
			}

			sb = new SpannableStringBuilder(drawMsg);

			sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_pink)), 0, sb.length(),
					33);
			chatView.showMessage(sb, ChatMessageType.CHAT);
			break;
		}
	}

	/**
	 * -2004 sets the ChatManager flag and, when a thread already exists, replaces it with a new
	 * thread running WeekStarCallback and starts it. Every other listed code maps to a text and a
	 * display kind.
	 */
	public void handleErrorCode(int code) {
		if (code == -2004) {
			heartbeat.flag = true;
			if (heartbeat.thread != null) {
				heartbeat.thread = new Thread(new WeekStarCallback(this));
				heartbeat.thread.start();
			}
		} else { //其它异常处理
			MessageType messageType = null;
			String errorMessage = null;
			switch (code) {
				case -1025:
					errorMessage = "主播没有开启私聊";
					messageType = MessageType.TOAST;
					break;
				case -1023:
					errorMessage = "私聊对象不在本房间哦";
					messageType = MessageType.TOAST;
					break;
				case -2005:
					errorMessage = "秀才及秀才级别以上或VIP用户才可发言的哦";
					messageType = MessageType.TOAST;
					break;
				case -1022:
					errorMessage = "房间私聊仅对管理员开启";
					messageType = MessageType.TOAST;
					break;
				case -1021:
					errorMessage = "房间公聊仅对管理员开启";
					messageType = MessageType.TOAST;
					break;
				case -1020:
					errorMessage = "布衣3及以上级别才能发言哦";
					messageType = MessageType.TOAST;
					break;
				case -1018:
					errorMessage = "新用户在注册两天内，进入房间15分钟后才能发言";
					messageType = MessageType.TOAST;
					break;
				case -1016:
					errorMessage = "新注册用户发言不能超过10个字";
					messageType = MessageType.TOAST;
					break;
				case -1013:
					errorMessage = "房间公聊关闭";
					messageType = MessageType.ALERT;
					break;
				case -2002:
					errorMessage = "您的帐号可能已在别处登录";
					messageType = MessageType.ALERT;
					break;
				case -1008:
					errorMessage = "获取信息失败";
					messageType = MessageType.ALERT;
					break;
				case -1007:
					errorMessage = "您的等级尚未达到布衣3级别，请达到级别后再私聊";
					messageType = MessageType.TOAST;
					break;
				case -1002:
				case -1003:
				case -1004:
				case -1005:
				case -1006:
					errorMessage = "您被踢出房间";
					messageType = MessageType.ERROR;
					break;
				case -1001:
					errorMessage = "您被禁言了";
					messageType = MessageType.ALERT;
					break;
			}
			// Codes not listed leave both values null, so nothing is shown.
			if (!TextUtils.isEmpty(errorMessage) && messageType != null) {
				showTypedMessage(errorMessage, messageType);
			}
		}
	}
	/**
	 * Only the first argument is stored.
	 */
	public void setScreenWidth(int width, int screen) {
		screenWidth = width;
	}

	public void setActivityRef(com.androidquery.AQuery ref) {
		callback = ref;
	}

	/**
	 * Must be called before any method that uses heartbeat.
	 */
	public void setCallback(ChatManager callback) {
		this.heartbeat = callback;
	}
	
	/**
	 * 显示主播回复消息
	 */
	public void showAnchorMessage(Anchor anchor, User myUser, String likeMsg, String timeStr) {
		ChatTextSpanner spanner = new ChatTextSpanner(context);
		User myUser2 = new User();
		myUser2.setNickName(anchor.getNickname());
		myUser2.setUserId(anchor.getUser_id());
		String nickName = myUser2.getNickName();
		String nickName2 = myUser.getNickName();
		String time = "";
		if (!TextUtils.isEmpty(timeStr)) {
			int posSpace = timeStr.indexOf(" ");
			timeStr = timeStr.substring(posSpace, posSpace + 6);
			time = timeStr + " ";
		}
		if (!"".equals(nickName)) {
			SpannableStringBuilder myTag = new SpannableStringBuilder();
			SpannableString spannableStr;
			if (!"".equals(nickName2)) {
				String announce = nickName + " 对 " + nickName2 + " 说: ";
				int startPos = 0;
				int firstUserLength = nickName.length();
				int secondUserLength = nickName2.length();
				spannableStr = new SpannableString(announce);
				spanner.setText(spannableStr);
				spanner.setUserSpan(startPos, startPos + firstUserLength, new User[] { myUser2 });
				startPos += firstUserLength;
				int[] colorRanges = new int[] { startPos, startPos + duiLength, startPos + duiLength + secondUserLength,
						announce.length() };
				spanner.setColorRanges(R.color.talk_nick_color_normal, colorRanges);
				spanner.setUserSpan(startPos + duiLength, startPos + duiLength + secondUserLength, new User[] { myUser });
			} else {
				String announce = nickName + " 说: ";
				spannableStr = new SpannableString(announce);
				spanner.setText(spannableStr);
				// With no target nickname, the anchor gets a user span and " 说: " is covered up to
				// the end of the prefix.
				spanner.setUserSpans(0, nickName.length(), nickName.length(), announce.length(), 0, 0, new User[] {
						myUser2 });
			}
			myTag.append(time);
			myTag.append(spannableStr);
			SpannableStringBuilder ssb = spanner.appendEmoticons(likeMsg, myTag, emoticonMap);
			chatView.onPrivateMessage(ssb);
		}
	}

	public void setEmoticonMap(HashMap<String, Object> emoticonMap) {
		this.emoticonMap = emoticonMap;
	}

	/**
	 * Must be called for each message before its handler; handlers that guard return early when it
	 * is null.
	 */
	public void setMessageJson(JSONObject json) {
		msgJson = json;
	}
}
