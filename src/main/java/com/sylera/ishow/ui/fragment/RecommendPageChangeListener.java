/*
 * Only onPageSelected acts; scrolling and scroll-state changes are ignored. It calls
 * RecommendFragment.refresh on every return to page 0 and leaves any timing to that method.
 */
package com.sylera.ishow.ui.fragment;

import android.support.v4.view.ViewPager;

/**
 * Coming back to the home tab (page 0) reloads it once its refresh time has passed.
 */
class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {
	final RecommendFragment fragment;

	RecommendPageChangeListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			fragment.refresh();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
