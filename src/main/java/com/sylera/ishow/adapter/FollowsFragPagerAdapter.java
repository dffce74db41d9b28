/*
 * Pages a list of prebuilt views in a ViewPager, using each View itself as its page object, so
 * isViewFromObject is an identity check.
 */
package com.sylera.ishow.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FollowsFragPagerAdapter extends PagerAdapter {

	private ArrayList<View> Views;

	public FollowsFragPagerAdapter(ArrayList<View> views) {
		Views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(Views.get(position));
	}

	@Override
	public int getCount() {
		return Views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view is added without checking for an existing parent, so it must not already be
		// attached elsewhere.
		container.addView(Views.get(position));
		return Views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
