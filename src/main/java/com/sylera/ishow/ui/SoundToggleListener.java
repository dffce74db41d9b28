/*
 * Applies the chat sound toggle to chatOptions and saves the same value to preferences, so the two
 * stay in step.
 */
package com.sylera.ishow.ui;

class SoundToggleListener implements com.zcw.togglebutton.e_2 {
	final ChatSettingActivity activity;

	SoundToggleListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(boolean isEnable) {
		this.activity.chatOptions.setNoticeBySound(isEnable);
		this.activity.preferenceUtils.setSettingMsgSound(isEnable);
	}
}
