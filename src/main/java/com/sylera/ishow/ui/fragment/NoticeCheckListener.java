/*
 * Handles the notification switch. It tracks the click, saves the choice to app status and to the
 * ShowNotice preference, then records it in SettingsFragment for NoticeSyncRunnable, which applies
 * it once the switch settles.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.CompoundButton;

import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;

class NoticeCheckListener implements CompoundButton.OnCheckedChangeListener {

	public NoticeCheckListener(SettingsFragment settingsFragment) {
		f = settingsFragment;
	}

	final SettingsFragment f;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ScreenUtils.trackEvent(f.activity, ClickEvent.设置推送);
		f.app.setStatus(isChecked ? 1 : 0);
		f.sharedPreferences.edit()
				.putInt("ShowNotice",
						isChecked ? 1 : 0).commit();
		f.noticeEnabled = isChecked;
		// noticeState set to 1 or 2 marks a pending change. NoticeSyncRunnable sets it to 0 each
		// second and finishes once a full second passes with no new value.
		f.noticeState = isChecked ? 1 : 2;
		// Only one sync thread runs at a time. While one is alive, further toggles only update
		// noticeEnabled and noticeState for that thread to pick up.
		if (f.syncThread == null) {
			f.syncThread = new Thread(
					new NoticeSyncRunnable(this));
			f.syncThread.start();
		}
	}
}
