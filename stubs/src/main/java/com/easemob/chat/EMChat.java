package com.easemob.chat;

import android.content.Context;

/**
 * Stand-in for the EaseMob IM SDK's entry point (no IM cloud here): keeps the application context
 * the chat manager broadcasts with, and whether the app is ready to receive those broadcasts.
 */
public class EMChat {
	private static final EMChat instance = new EMChat();
	Context appContext;
	boolean appInited;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().currentUser != null;
	}

	/** From now on, messages for the logged-in user are also broadcast. */
	public void setAppInited() {
		appInited = true;
	}
}
