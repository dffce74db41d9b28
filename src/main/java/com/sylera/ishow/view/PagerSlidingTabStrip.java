/*
 * Scrolling tab strip kept in step with a ViewPager. setViewPager builds one TextView per adapter
 * page in tabsContainer and registers PageListener. Taps reach the pager through TabClickListener,
 * and the pager's page changes come back through PageListener, which highlights the tab, scrolls
 * to it and then passes every event on to the optional delegate. The pager must have its adapter
 * before setViewPager, and the tabs are not rebuilt if the adapter's count later changes.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page with the adapter's page title. Tapping a tab
 * shows its page; the tab of the current page is highlighted and scrolled into view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int SELECTED_COLOR = Color.rgb(0xff, 0x4a, 0x7a);
	private static final int NORMAL_COLOR = Color.DKGRAY;

	protected final LinearLayout tabsContainer;
	protected ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport stretches a few tabs over the full width, while many tabs overflow and
		// scroll.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/** Builds one tab per page of the pager's adapter and follows the pager from now on. */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new PageListener());
		// Removes the tabs of an earlier pager before building new ones.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 0, 24, 0);
			tab.setOnClickListener(new TabClickListener(i));
			// Width 0 with weight 1 splits the row evenly among the tabs when they fit.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1f));
		}
		// Highlights the page that is already current, since no page-change event fires for it.
		selectTab(pager.getCurrentItem());
	}

	/** Told of the pager's page changes after the strip has followed them. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	/** Highlights the tab at position and scrolls it into view. */
	protected void selectTab(int position) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i))
					.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
		}
		// getChildAt gives null for a position with no tab, and scrolling is then skipped.
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Scrolls so the tab's left edge sits at the strip's left edge, as far as the scroll
			// range allows.
			smoothScrollTo(tab.getLeft(), 0);
		}
	}

	private class TabClickListener implements View.OnClickListener {
		private final int position;

		TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager; the highlight follows through PageListener's onPageSelected.
			pager.setCurrentItem(position);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			selectTab(position);
			// The strip updates first, then the delegate hears the same position.
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
			// Scroll events pass straight through; the strip itself reacts only to selection.
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, offset, offsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	}
}
