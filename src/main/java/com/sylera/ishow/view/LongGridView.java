/*
 * A GridView that measures itself at its full content height, so it lays out every row instead of
 * scrolling within a limited height.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class LongGridView extends GridView {

	public LongGridView(Context context) {
		super(context);
	}

	public LongGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LongGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置不滚动
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Integer.MAX_VALUE >> 2 is the largest size that fits beside a measure spec's two mode
		// bits, and AT_MOST with it lets the grid grow to hold all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
