/*
 * Applies the chat vibrate toggle to chatOptions and stores the same value in preferences, keeping
 * the two in step.
 */
package com.sylera.ishow.ui;

class VibrateToggleListener implements com.zcw.togglebutton.e_2 {
	final ChatSettingActivity activity;

	VibrateToggleListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(boolean isEnable) {
		this.activity.chatOptions.setNoticedByVibrate(isEnable);
		this.activity.preferenceUtils.setSettingMsgVibrate(isEnable);
	}
}
