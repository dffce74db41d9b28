/*
 * Applies the chat notification toggle. The same flag enables notifications and background
 * notifications in chatOptions and is saved to preferences. Turning it off hides the voice and
 * shake rows, and turning it on shows them again.
 */
package com.sylera.ishow.ui;

import android.view.View;

class NotificationToggleListener implements com.zcw.togglebutton.e_2 {
	final ChatSettingActivity activity;

	NotificationToggleListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(boolean isEnable) {
		this.activity.chatOptions.setNotificationEnable(isEnable);
		this.activity.chatOptions.setShowNotificationInBackgroud(isEnable);
		this.activity.preferenceUtils.setSettingMsgNotification(isEnable);

		if (!isEnable) {
			this.activity.voiceLayout
					.setVisibility(View.GONE);
			this.activity.shakeLayout
					.setVisibility(View.GONE);
		} else {
			this.activity.voiceLayout
					.setVisibility(View.VISIBLE);
			this.activity.shakeLayout
					.setVisibility(View.VISIBLE);
		}

	}
}
