/*
 * Turns a touch release on a horizontal scroll view into either a click or a snap scroll sized by
 * an action item's width. Down records x. On up, a travel under 15 px is a click, a leftward drag
 * scrolls forward one item width, and a rightward drag scrolls back twice that width.
 * setActionItem must be called before any touch, because onTouchEvent reads that view's width.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sylera.ishow.adapter.RecommendListAdapter;

public class MyHorizontalScrollView extends HorizontalScrollView {

	private OnClickListener clickListener;
	private LinearLayout actionItem;
	int downX;

	int width;

	private RecommendListAdapter recommendListAdapter;
	Long downTime;
	Long upTime;
	boolean isMove = false;

	Long eventTime = 2000L;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This returns true once the gap from the down time reaches the threshold, for example 2100 -
	 * 0 against 2000.
	 */
	private boolean isLongPressed(long lastDownTime, long thisEventTime,
			long longPressTime) {
		long duration = thisEventTime - lastDownTime;
		if (duration >= longPressTime) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void fling(int velocityX) {
		// A fling of 4000 px/s becomes 200 px/s.
		super.fling(velocityX / 20);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = 0;
		int action = ev.getAction();
		// The width is read on every event and kept for reset(), and a null action item throws
		// here.
		width = actionItem.getWidth();
		x = ev.getX();
		int rawX = (int) x;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = rawX;
			break;
		case MotionEvent.ACTION_MOVE:
			isMove = true;
			break;
		case MotionEvent.ACTION_UP:
			upTime = System.currentTimeMillis();
			// For example, down at 100 and up at 60 gives a span of 40 with downX > rawX, so the
			// view scrolls by +width.
			int span = Math.abs(rawX - downX);
			if (span < 15) {
				if (clickListener != null)
					clickListener.onClick();

			} else if (downX > rawX) {
				this.smoothScrollBy(width, 0);
			} else {
				// Scrolling back by twice the width covers any forward offset up to that amount.
				this.smoothScrollBy(-width * 2, 0);
			}
			break;
		}
		// The superclass still receives every event, so its own drag scrolling and fling run
		// alongside the snap.
		return super.onTouchEvent(ev);
	}

	public void reset() {
		this.smoothScrollBy(-width * 2, 0);
	}

	public void setActionItem(LinearLayout addTaskLL) {
		this.actionItem = addTaskLL;
	}

	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setRecommendListAdapter(RecommendListAdapter adapter) {
		this.recommendListAdapter = adapter;
	}

	public interface OnClickListener {
		public void onClick();
	}

}
