/*
 * Vertical letter index strip for a city list. onDraw divides the measured height into 27 equal
 * slots and draws one label per slot; onTouchEvent turns the touch y back into a slot, asks the
 * list adapter, which must implement SectionIndexer, for that label's position, and scrolls the
 * list there. setListView must be called before the first touch, since the adapter is read from
 * mlvCity.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.sylera.ishow.R;

import java.util.ArrayList;

/**
 * city 排序 侧边栏
 *
 */

public class CitySideBar extends View {

	private Context mContext;
	private String[] mIndexer;
	private int mTextSize;
	private ListView mlvCity;
	private SectionIndexer mSectionIndexer = null;
	/**
	 * Slot height in pixels; recomputed on every draw and read by touch handling, so a touch
	 * before the first draw uses this default of 2.
	 */
	private int mItemHeight = 2;

	public CitySideBar( Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		init();
	}

	public CitySideBar( Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	public CitySideBar( Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化默认索引
	 */
	private void init() {
		// 27 entries, matching the divisor of 27 used in onDraw.
		mIndexer = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I",
				"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
				"W", "X", "Y", "Z" ,"其他"};

	}

	/**
	 * Replaces the default labels; slot height is still the height divided by 27, so a list of
	 * another length no longer spans the strip exactly.
	 */
	public void init(ArrayList<String> list) {
		
		mIndexer = new String[list.size()];
		for (int i = 0; i < mIndexer.length; i++) {
			mIndexer[i] = list.get(i);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Example: a measured height of 540 gives 20-pixel slots, so label i gets its baseline at
		// 20 + 20 * i.
		mItemHeight = (getMeasuredHeight()) / 27;

		Paint paint = new Paint();
		
		paint.setColor(getResources().getColor(R.color.text_city_sidebar));
		paint.setTextSize(30);
		paint.setTextAlign(Paint.Align.CENTER);

		float widthCenter = getMeasuredWidth() / 2;
		
		// Before measuring, height and width are 0, so fixed fallbacks keep labels from all being
		// drawn at one point.
		if(mItemHeight == 0) {
			mItemHeight = 2;
		}
		
		if(widthCenter == 0) {
			widthCenter = 19;
		}

		for (int i = 0; i < mIndexer.length; i++) {
			// This label is longer than a single letter, so it gets a smaller 19-pixel paint to
			// fit the strip width.
			if("其他".equals(mIndexer[i])) {	//创建“其他”画笔
				Paint otherPaint = new Paint();
				otherPaint.setColor(getResources().getColor(R.color.text_city_sidebar));
				otherPaint.setTextSize(19);
				otherPaint.setTextAlign(Paint.Align.CENTER);
				
				canvas.drawText(mIndexer[i], widthCenter, mItemHeight
						+ (mItemHeight * i), otherPaint);
			} else {
				
				/**绘制文本*/
				canvas.drawText(mIndexer[i], widthCenter, mItemHeight
						+ (mItemHeight * i), paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		// Example: with 20-pixel slots, y = 65 gives index 3, the label D; indices past the end
		// clamp to the last label and negatives to 0.
		int mIndex = (int) (event.getY()) / mItemHeight;
		if (mIndex >= mIndexer.length) {
			mIndex = mIndexer.length - 1;
		} else if (mIndex <= 0) {
			mIndex = 0;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			invalidate();

			if (mSectionIndexer == null) {
				mSectionIndexer = (SectionIndexer) mlvCity.getAdapter();
			}

			// Only the label's first character is passed, widened to an int, as the section key.
			int position = mSectionIndexer.getPositionForSection(mIndexer[mIndex].charAt(0));
			// -1 means the adapter has no entry for that label, so the list is left where it is.
			if (position == -1) {
				return true;
			} else {
				// Scrolls to one row before the section's first position.
				mlvCity.setSelection(position - 1);
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			invalidate();
		}
		return true;

	}
	
	public void setListView(ListView list){
		this.mlvCity = list;
		mSectionIndexer = (SectionIndexer) mlvCity.getAdapter();
	}
}
