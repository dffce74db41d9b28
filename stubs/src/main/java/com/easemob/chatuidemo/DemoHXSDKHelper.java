package com.easemob.chatuidemo;

import android.content.Context;
import android.util.Log;

import com.easemob.applib.utils.HXPreferenceUtils;
import com.easemob.chat.EMChat;

/**
 * Stand-in for the EaseMob IM SDK helper of its demo app (the IM SDK is a vendor download that no
 * registry serves). There is no IM cloud here: initialising keeps the application context, hands
 * it to the in-memory chat, and opens the helper's preferences.
 */
public class DemoHXSDKHelper {
	private static DemoHXSDKHelper instance;
	private Context appContext;

	public DemoHXSDKHelper() {
		instance = this;
	}

	public static DemoHXSDKHelper getInstance() {
		return instance;
	}

	public synchronized boolean onInit(Context context) {
		appContext = context.getApplicationContext();
		HXPreferenceUtils.init(appContext);
		EMChat.getInstance().init(appContext);
		Log.d("DemoHXSDKHelper", "IM helper initialised for " + appContext.getPackageName());
		return true;
	}

	public boolean isLogined() {
		return EMChat.getInstance().isLoggedIn();
	}
}
