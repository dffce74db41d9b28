/*
 * Switches the gift panel's category when a tab built by GiftShow.initGiftTitle is clicked. It
 * reads the tab index from the view's tag, restyles the old and new tabs, refills the pager with
 * that category and stores the index in giftTitleLocation. Each of the first six tabs also logs a
 * click event. The last tab passes -1 to the pager and reloads bags first.
 */
package com.sylera.ishow.view;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.GiftManager;

class GiftTitleOnClickListener implements View.OnClickListener {
	final  GiftShow giftShow;
	/**
	 * Tab strip whose child order matches the tab indexes.
	 */
	private LinearLayout mLinearLayout;


	GiftTitleOnClickListener(GiftShow giftShow,
			HorizontalScrollView horizontalScrollView, LinearLayout ll) {
		super();
		this.giftShow=giftShow;
		mLinearLayout = ll;

	}

	@Override
	public void onClick(View v) {
		// The tag holds the Integer index set when the tab was built.
		int location = (Integer) v.getTag();
		int[] poi = new int[2];
		v.getLocationOnScreen(poi);
		// The old tab is restyled first; when the current tab is clicked again, old and new are
		// the same view and the selected style applied last wins.
		TextView outVtextView = (TextView) mLinearLayout
				.getChildAt(giftShow.giftTitleLocation);
		TextView inTextView = (TextView) mLinearLayout.getChildAt(location);
		outVtextView.setBackgroundResource(R.color.white);
		outVtextView.setTextColor(giftShow.mContext.getResources().getColor(R.color.phone_room_text_silver));
		inTextView.setBackgroundResource(R.color.type_item_bg_over);
		inTextView.setTextColor(giftShow.mContext.getResources().getColor(R.color.white));
		// Index of the last tab; with 6 tabs, a click on tab 5 passes -1.
		int mIndex = mLinearLayout.getChildCount()-1;
		int index;
		if (location == mIndex) {
			index = -1;
		} else {
			index = 0;
		}
		if(index==-1){
			GiftManager.getInstance(giftShow.aQuery).loadBags(
					giftShow.mLoginUser);
		}
		giftShow.mGiftScroller
				.initViewPager(giftShow.mGiftInfo.getGiftByType(location), false,
						location, index);
		// Stored after the restyle, which needed the previous index.
		giftShow.giftTitleLocation = location;
		switch (location) {
		case 0:
			ScreenUtils.onEvent(giftShow.mContext, ClickEvent.直播热门);
			break;
		case 1:
			ScreenUtils.onEvent(giftShow.mContext, ClickEvent.直播普通);
			break;
		case 2:
			ScreenUtils.onEvent(giftShow.mContext, ClickEvent.直播高档);
			break;
		case 3:
			ScreenUtils.onEvent(giftShow.mContext, ClickEvent.直播豪华);
			break;
		case 4:
			ScreenUtils.onEvent(giftShow.mContext, ClickEvent.直播手机);
			break;
		case 5:
			ScreenUtils.onEvent(giftShow.mContext, ClickEvent.直播库存);
			break;

		default:
			break;
		}

	}

}
