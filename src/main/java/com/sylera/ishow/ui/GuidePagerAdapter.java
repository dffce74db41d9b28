/*
 * Adapter that serves GuideActivity's pages list to a ViewPager. It adds each page view to the
 * container when the page is instantiated and removes it by position when the page is destroyed;
 * the page count is the list size.
 */
package com.sylera.ishow.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages over activity.pages. Each page object is the view itself, so isViewFromObject
 * compares identities.
 */
class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity guideactivity) {
        activity = guideactivity;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        // Removes the view stored at position i in pages rather than obj; the two are the same
        // view while pages is unchanged.
        viewgroup.removeView((View) activity.pages.get(i));
    }

    @Override
    public int getCount() {
        return activity.pages.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // Defers to the default, which for PagerAdapter reports every position as unchanged, so a
        // changed pages list does not rebuild pages already created.
        return super.getItemPosition(obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        viewgroup.addView((View) activity.pages.get(i));
        // only the last page leads into the app
        if (i == -1 + activity.pages.size())
        {
            ((View) activity.pages.get(i)).setOnClickListener(new GuideEnterClickListener(this));
        }
        return activity.pages.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
