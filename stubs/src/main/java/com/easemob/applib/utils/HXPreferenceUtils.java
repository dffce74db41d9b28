package com.easemob.applib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sylera.ishow.bean.UserBean;

/**
 * Stand-in for the preference helper of the EaseMob IM SDK's demo app (the SDK is a vendor
 * download that no registry serves): keeps the logged-in user (as JSON) and the chat settings in
 * SharedPreferences.
 */
public class HXPreferenceUtils {
	private static final String KEY_USER_INFO = "user_info";
	private static HXPreferenceUtils instance;
	private final SharedPreferences prefs;

	private HXPreferenceUtils(Context context) {
		prefs = context.getSharedPreferences("hx_preferences", Context.MODE_PRIVATE);
	}

	public static synchronized void init(Context context) {
		instance = new HXPreferenceUtils(context);
	}

	public static HXPreferenceUtils getInstance() {
		return instance;
	}

	public UserBean getUserInfo() {
		String json = prefs.getString(KEY_USER_INFO, null);
		return json == null ? null : new Gson().fromJson(json, UserBean.class);
	}

	public void setUserInfo(UserBean user) {
		prefs.edit().putString(KEY_USER_INFO, user == null ? null : new Gson().toJson(user)).apply();
	}

	/** The live room's share texts, as JSON; null until stored. */
	public String getLiveRoomShare() {
		return prefs.getString("live_room_share", null);
	}

	public void setLiveRoomShare(String share) {
		prefs.edit().putString("live_room_share", share).apply();
	}

	/** The gift templates, as JSON; null until stored. */
	public String getGiftList() {
		return prefs.getString("gift_list", null);
	}

	public String getNewPhotoId() {
		return prefs.getString("new_photo_id", null);
	}

	public void setNewPhotoId(String id) {
		prefs.edit().putString("new_photo_id", id).apply();
	}

	public boolean getSettingMsgNotification() {
		return prefs.getBoolean("msg_notification", true);
	}

	public void setSettingMsgNotification(boolean on) {
		prefs.edit().putBoolean("msg_notification", on).apply();
	}

	public boolean getSettingMsgSound() {
		return prefs.getBoolean("msg_sound", true);
	}

	public void setSettingMsgSound(boolean on) {
		prefs.edit().putBoolean("msg_sound", on).apply();
	}

	public boolean getSettingMsgVibrate() {
		return prefs.getBoolean("msg_vibrate", true);
	}

	public void setSettingMsgVibrate(boolean on) {
		prefs.edit().putBoolean("msg_vibrate", on).apply();
	}
}
