/*
 * Applies the settled notification choice on the thread that created this handler. A true value in
 * message.obj starts push with the saved preferences and tracks an event; false stops the push
 * service. NoticeSyncRunnable sends the message.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Message;

import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;

class NoticeHandler extends android.os.Handler {

	public NoticeHandler(SettingsFragment settingsFragment) {
		f = settingsFragment;
	}

	final SettingsFragment f;

	@Override
	public void handleMessage(Message message) {
		// message.obj must be a non-null Boolean. NoticeSyncRunnable always wraps noticeEnabled
		// with Boolean.valueOf.
		Boolean b = (Boolean) message.obj;
		if (b.booleanValue()) {
			ShowApi.startPushWithPrefs(f.activity,
					f.api, f.app.getUserBean(), false);
			ScreenUtils.trackEvent(f.activity, ClickEvent.直播提醒);
		} else {
			ShowApi.stopPushService(f.activity);
		}
	}
}
