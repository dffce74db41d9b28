/*
 * Handles the notice switch. Each toggle saves the state and restarts a countdown. Only a toggle
 * made while no worker is running starts the thread that later delivers the final state.
 */
package com.sylera.ishow.ui;

import android.widget.CompoundButton;

import com.sylera.ishow.util.AppPrefs;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;

class MySettingNoticeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MySettingActivity activity;
	
	MySettingNoticeCheckListener(MySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ScreenUtils.recordClick(activity.mActivity, ClickEvent.设置推送);
		activity.mWoleApplication.setStatus(isChecked ? 1: 0);
		AppPrefs.get(activity).putBoolean("ShowNotice",
				isChecked);
		activity.noticeEnabled = isChecked;
		// Any positive noticeCountdown makes a running MySettingNoticeRunnable sleep another
		// second; the 1 or 2 value matters only as positive.
		activity.noticeCountdown = isChecked ? 1 : 2;
		if (activity.noticeThread == null) {
			activity.noticeThread = new Thread(new MySettingNoticeRunnable(this));
			activity.noticeThread.start();
		}
	}

}
