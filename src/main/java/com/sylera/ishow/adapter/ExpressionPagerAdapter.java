/*
 * Pages a list of prebuilt views in a ViewPager. Each page object is the View itself, so
 * isViewFromObject compares identity and destroyItem removes the view at that position.
 */
package com.sylera.ishow.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ExpressionPagerAdapter extends PagerAdapter {

	private ArrayList<View> expressionViews;

	public ExpressionPagerAdapter(ArrayList<View> views) {
		expressionViews = views;
	}

	public void setViews(ArrayList<View> views) {
		expressionViews = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(expressionViews.get(position));
	}

	@Override
	public int getCount() {
		return expressionViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A View may have only one parent, and addView throws if it already has one, so the view
		// is detached from any earlier container first.
		if (expressionViews.get(position).getParent() != null) {
			((ViewGroup) expressionViews.get(position).getParent())
					.removeView(expressionViews.get(position));
		}
		container.addView(expressionViews.get(position));
		return expressionViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
