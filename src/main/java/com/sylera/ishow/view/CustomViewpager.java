/*
 * Hands every touch to ViewPager as usual, but first tells mPager's parent to stop or resume
 * intercepting. The request applies to the ancestors above mPager, not to those above this view.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager placed inside a scrolling list: while a finger is on it, the list around mPager does
 * not take the touches, so horizontal swipes page instead of scrolling the list.
 */
public class CustomViewpager extends ViewPager {

	private ViewPager mPager;

	public CustomViewpager(Context context) {
		super(context);
	}

	public CustomViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The pager whose parents are kept from intercepting touches. */
	public void setmPager(ViewPager pager) {
		mPager = pager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Without setmPager, or before mPager is attached, touches pass through unchanged.
		if (mPager != null && mPager.getParent() != null) {
			int action = ev.getActionMasked();
			// True for down and move keeps the ancestors from taking the gesture; up or cancel
			// ends the gesture and hands interception back.
			mPager.getParent().requestDisallowInterceptTouchEvent(
					action != MotionEvent.ACTION_UP
							&& action != MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
