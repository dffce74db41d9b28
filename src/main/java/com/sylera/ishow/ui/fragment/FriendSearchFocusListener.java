/*
 * Records a tracking event each time the friend search box gains focus; losing focus does nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;

class FriendSearchFocusListener implements View.OnFocusChangeListener {

	public FriendSearchFocusListener(FriendSearchFragment searchFragment) {
		f = searchFragment;
	}

	final FriendSearchFragment f;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			ScreenUtils.trackEvent(f.activity, ClickEvent.菜单搜索);
		}
	}
}
