package com.easemob.chat;

/**
 * Stand-in for the EaseMob IM SDK's notification options. The stand-in posts no notifications;
 * it keeps what the app chose.
 */
public class EMChatOptions {
	boolean notificationEnable = true;
	boolean showNotificationInBackground = true;
	boolean noticeBySound = true;
	boolean noticedByVibrate = true;

	public void setNotificationEnable(boolean enable) {
		notificationEnable = enable;
	}

	public void setShowNotificationInBackgroud(boolean show) {
		showNotificationInBackground = show;
	}

	public void setNoticeBySound(boolean sound) {
		noticeBySound = sound;
	}

	public void setNoticedByVibrate(boolean vibrate) {
		noticedByVibrate = vibrate;
	}
}
