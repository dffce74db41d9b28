/*
 * Pages a gift list eight per page through a ViewPager and shows one indicator dot per page. After
 * inflation it finds the ViewPager (R.id.scroller) and the dot row (R.id.idx_layout) and attaches
 * GiftScrollChangeListener, so initViewPager must not run before onFinishInflate. initViewPager
 * copies the gifts, installs a fresh GiftPagerAdapter with the page count and rebuilds the dots.
 * currentIdx and mLinearLayout are shared with the listener, which moves the highlight as pages
 * change.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.GiftPagerAdapter;
import com.sylera.ishow.bean.Gift;

import java.util.ArrayList;

public class GiftScroller extends RelativeLayout {
	private ViewPager mViewPager;
	private ArrayList<Gift> mArrayList;
	private GiftPagerAdapter mGiftPagerAdapter;
	/**
	 * Collects every adapter that initViewPager creates; clear() does not empty it.
	 */
	private ArrayList<GiftPagerAdapter> mGiftPagerAdapters;
	LinearLayout mLinearLayout; // 小圆圈指示器
	int currentIdx; // 当前小圆圈位置索引
	private int localIndex;
	private Context mContext;

	public GiftScroller(Context context) {
		super(context);
		mContext = context;
	}

	public GiftScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/** 子Viewpager指示器更新 **/
	public void addViewIdx(int count) {
		int size = mLinearLayout.getChildCount();
		ImageView imageView;
		// Shrinking: e.g. 5 dots with count 3 removes the last 2, while count 0 still leaves one
		// dot.
		if (count < size) {
			if (count == 0)
				count = 1;
			int imageNum = size - count;
			for (int i = imageNum; i > 0; i--) {
				mLinearLayout.removeViewAt(mLinearLayout.getChildCount() - 1);
			}
			size = mLinearLayout.getChildCount();
			for (int i = 0; i < size; i++) {
				imageView = (ImageView) mLinearLayout.getChildAt(i);
				if (i == 0) {
					imageView.setImageResource(R.drawable.phone_room_red_count);
				} else {
					imageView.setImageResource(R.drawable.phone_dot_normal);
				}
			}
		} else {
			// Growing or equal: missing dots are appended with 10 px side margins, and all dots
			// are reset so only the first is highlighted; with no dots and count 0, nothing is
			// added.
			for (int i = 0; i < count; i++) {
				if (i >= size) {
					imageView = new ImageView(mContext);
					LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lpf.setMargins(10, 0, 10, 0);
					imageView.setLayoutParams(lpf);
					mLinearLayout.addView(imageView);
				} else {
					imageView = (ImageView) mLinearLayout.getChildAt(i);
				}
				if (i != 0) {
					imageView.setImageResource(R.drawable.phone_dot_normal);
				} else {
					imageView.setImageResource(R.drawable.phone_room_red_count);
				}
			}
		}
		/** 重设置当前指示器位置 **/
		currentIdx = 0;
	}

	public void clear() {
		if (mViewPager != null) {
			mViewPager.setAdapter(null);
			mLinearLayout.removeAllViews();
		}
		if (mArrayList != null) {
			mArrayList.clear();
		}
	}

	public int getLocalIndex() {
		return localIndex;
	}

	public void initViewPager(ArrayList<Gift> arrayList, Boolean isRemove,
			int index, int user_sex) {
		localIndex = index;
		if (mArrayList != null) {
			mArrayList.clear();
		}
		if (arrayList != null) {
			mArrayList.addAll(arrayList);
		}
		if (mArrayList != null) {
			int mdata_count = mArrayList.size();
			/** 子Viewpager总数 **/
			int pager_count = (int) Math.ceil(mdata_count / 8);
			// pager_count holds the integer quotient here, so a remainder adds one page: 17 gifts
			// give 2 then 3 pages, 16 give 2, and none give 0.
			if (mdata_count % 8 != 0)
				pager_count++;
			mGiftPagerAdapter = new GiftPagerAdapter(mContext, mArrayList,user_sex);
			mGiftPagerAdapter.setCount(pager_count);
			mViewPager.setAdapter(mGiftPagerAdapter);
			// Keeps every page plus two more alive off screen.
			mViewPager.setOffscreenPageLimit(pager_count + 2);

			mGiftPagerAdapters.add(mGiftPagerAdapter);
			addViewIdx(pager_count);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mArrayList = new ArrayList<Gift>();
		mViewPager = (ViewPager) findViewById(R.id.scroller);
		mLinearLayout = (LinearLayout) findViewById(R.id.idx_layout);
		mViewPager.setOnPageChangeListener(new GiftScrollChangeListener(this));
		mGiftPagerAdapters = new ArrayList<GiftPagerAdapter>();
	}

}
