/*
 * Records a tracking event each time SearchFragment's search box gains focus; losing focus is
 * ignored.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;

class SearchFocusListener implements View.OnFocusChangeListener {

	public SearchFocusListener(SearchFragment searchFragment) {
		f = searchFragment;
	}

	final SearchFragment f;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			ScreenUtils.trackEvent(f.activity, ClickEvent.菜单搜索);
		}
	}
}
