/*
 * Saves the gift switch both in the application state and under the ShowGift preference, as 1 when
 * checked and 0 when not, then tracks the click. SettingsFragment reads the value back through
 * app.getSelectedIndex() > 0 to set the box.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.CompoundButton;

import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;

class GiftCheckListener implements CompoundButton.OnCheckedChangeListener {

	public GiftCheckListener(SettingsFragment settingsFragment) {
		f = settingsFragment;
	}

	final SettingsFragment f;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		f.app.setSelectedIndex(isChecked ? 1 : 0);
		// commit() writes the preference synchronously on the calling thread.
		f.sharedPreferences.edit()
				.putInt("ShowGift", isChecked ? 1 : 0).commit();
		ScreenUtils.trackEvent(f.activity, ClickEvent.设置礼物);
	}
}
