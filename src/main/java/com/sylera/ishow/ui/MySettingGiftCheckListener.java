/*
 * Saves the ShowGift switch. The checked state becomes 1 or 0, stored on the application through
 * setSelectedIndex and in preferences under ShowGift. Then the click is recorded.
 */
package com.sylera.ishow.ui;

import android.widget.CompoundButton;

import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;

class MySettingGiftCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MySettingActivity activity;
	
	MySettingGiftCheckListener(MySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.mWoleApplication.setSelectedIndex(isChecked ? 1 : 0);
		activity.mSharedPreferences
				.edit()
				.putInt("ShowGift",
						isChecked ? 1 : 0).commit();
		ScreenUtils.recordClick(activity.mActivity, ClickEvent.设置礼物);
	}
	
}
