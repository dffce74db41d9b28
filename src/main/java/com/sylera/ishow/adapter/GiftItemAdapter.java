/*
 * A ViewPager adapter whose pages are a caller-supplied list of prebuilt GridViews.
 * instantiateItem adds the stored grid to the pager and returns it as the page key, so
 * isViewFromObject can match by identity and destroyItem can remove it again.
 */
package com.sylera.ishow.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

public class GiftItemAdapter extends PagerAdapter {
	private ArrayList<GridView> mArrayList;

	public GiftItemAdapter(ArrayList<GridView> mArrayList) {
		this.mArrayList = mArrayList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager never calls instantiateItem in that
		// state.
		return mArrayList == null ? 0 : mArrayList.size();
	}

	public GridView getItem(int pos) {
		GridView item = null;
		// Returns null for a null or empty list. A non-empty list with an out-of-range position
		// still throws from ArrayList.get.
		if (mArrayList != null && !mArrayList.isEmpty()) {
			item = mArrayList.get(pos);
		}
		return item;
	}

	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup) container).removeView((View) object);
	}

	/**
	 * POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged, so a
	 * replaced grid list is picked up.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView view = mArrayList.get(position);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
