package com.easemob.applib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sylera.ishow.bean.UserBean;

/**
 * Stand-in for the preference helper of the EaseMob IM SDK's demo app (the SDK is a vendor
 * download that no registry serves): keeps the logged-in user in SharedPreferences, as JSON.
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
}
