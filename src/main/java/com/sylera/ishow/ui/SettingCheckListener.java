/*
 * Keeps a settings check box in step with the server and the local "zb_kb" preference, and ignores
 * changes while the activity's updating flag is set.
 */
package com.sylera.ishow.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sylera.ishow.util.AppPrefs;

class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MySettingActivity activity;
	private final CheckBox checkBox;

	SettingCheckListener(MySettingActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (!activity.updating) {
			// Checking sends device-token value "1" with request code 224 and stores true.
			// Unchecking sends "3" with 225 and stores false, but only when checkBox still reports
			// checked; otherwise nothing happens.
			if (isChecked) {
				activity.imSettingsRequest.setDeviceToken(activity, "1", 224,
						activity.updateCallback);
				AppPrefs.getInstance(activity).putBoolean("zb_kb", true);
			} else if (checkBox.isChecked()) {
				activity.imSettingsRequest.setDeviceToken(activity, "3", 225,
						activity.updateCallback);
				AppPrefs.getInstance(activity).putBoolean("zb_kb", false);
			}
		}
	}
}
