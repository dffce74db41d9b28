/*
 * When the search box gains focus, tells the fragment's menuCallback that the search has focus and
 * then that it is shown, and then logs a menu-search event. Losing focus does nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;

class ShakeSearchFocusListener implements View.OnFocusChangeListener {
	final ShakeFragment shakeFragment;
	ShakeSearchFocusListener(ShakeFragment shakeFragment) {
		this.shakeFragment = shakeFragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			shakeFragment.menuCallback.onSearchFocus();
			shakeFragment.menuCallback.onSearchShow();
			ScreenUtils.logEvent(shakeFragment.context, ClickEvent.菜单搜索);
		}
	}
}
