/*
 * Applies the settled notice state from MySettingNoticeRunnable: true starts push and checks and
 * enables kbSwitch, false stops push and unchecks and disables it.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.os.Message;

import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;

class MySettingNoticeHandler extends Handler{

	final MySettingActivity activity;
	
	MySettingNoticeHandler(MySettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// updating is true only for the span of this method, around the kbSwitch changes.
		activity.updating = true;
		// msg.obj must be a Boolean; the runnable's obtainMessage(0, noticeEnabled) boxes it.
		boolean isChecked = (Boolean) msg.obj;
		if (isChecked) {
			ShowApi.startPushWithPrefs(activity.mActivity, activity.aQuery,
					activity.mWoleApplication.getUserBean(), false);
			ScreenUtils.recordClick(activity.mActivity, ClickEvent.直播提醒);
			activity.kbSwitch.setChecked(true);
			activity.kbSwitch.setEnabled(true);
		} else {
			ShowApi.stopPushService(activity.mActivity);
			activity.kbSwitch.setChecked(false);
			activity.kbSwitch.setEnabled(false);
		}
		activity.updating = false;

	}
	
}
