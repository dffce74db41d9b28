/*
 * Keeps the indicator dots of a GiftScroller in step with its ViewPager. When a page is selected,
 * it moves the highlight from the dot at currentIdx to the dot for that page and records that page
 * as currentIdx.
 */
package com.sylera.ishow.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.sylera.ishow.R;

class GiftScrollChangeListener implements OnPageChangeListener {

	final GiftScroller giftScroller;

	GiftScrollChangeListener(GiftScroller gs) {
		giftScroller = gs;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		int index = position;
		if (index != giftScroller.currentIdx) {
			int limit = giftScroller.mLinearLayout.getChildCount();
			// If either index has no dot, nothing changes, not even currentIdx.
			if ((index >= limit) || (giftScroller.currentIdx >= limit)) {
			} else {
				// mCurrentIdx is the dot for the new page and gets the highlight.
				ImageView mCurrentIdx = (ImageView) giftScroller.mLinearLayout
						.getChildAt(index);
				ImageView mNewIdx = (ImageView) giftScroller.mLinearLayout
						.getChildAt(giftScroller.currentIdx);
				mCurrentIdx.setImageResource(R.drawable.phone_room_red_count);
				mNewIdx.setImageResource(R.drawable.phone_dot_normal);
				giftScroller.currentIdx = index;
			}
		}
	}
}
