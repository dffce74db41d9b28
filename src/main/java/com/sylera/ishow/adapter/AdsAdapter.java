/*
 * Drives a home-page ad carousel: a ViewPager over a fixed array of ImageViews, each tied by index
 * to a HomeAd, with a row of tip dots marking the current page. A Handler loop advances the pager
 * every four seconds. This adapter is also the page-change listener, so dragging pauses the loop
 * and each page selection repaints the dots. The loop stops when the pager leaves the window and
 * restarts when it returns. Tapping an image acts on its ad's type.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.HomeAd;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.AdsWebViewActivity;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.ui.MultiRoomActivity;
import com.sylera.ishow.ui.PayWebViewActivity;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 首页广告图片适配器
 * 
 * 
 */
public class AdsAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
	private final String TITLE_NAME = "titleName";
	private final String URL = "url";
	private final String USER_ID = "anchorid";

	/**
	 * mImageViews, mAds and the pages share indexes: page i shows mImageViews[i] and its click
	 * reads mAds.get(i), so mAds needs at least as many entries as there are images.
	 */
	ImageView[] mImageViews;// 图片集合
	private ImageView[] mTipsView;
	Context mContext;
	ArrayList<HomeAd> mAds;
	ViewPager viewpager;
	/**
	 * Index the timer shows next; only switchTask advances it, so it does not follow manual
	 * swipes.
	 */
	int page = 0;
	boolean autoScroll = true;
	/**
	 * Bound to the Looper of the thread that builds the adapter, so the adapter is built on the
	 * main thread for setCurrentItem to run there.
	 */
	Handler mHandler = new Handler();

	public AdsAdapter(Context context, ImageView[] mImageViews, ImageView[] mTipsView, ArrayList<HomeAd> mAds, ViewPager viewpager) {
		mContext = context;
		this.mImageViews = mImageViews;
		this.mTipsView = mTipsView;
		this.mAds = mAds;
		this.viewpager = viewpager;
		viewpager.addOnAttachStateChangeListener(attachListener);
		// Shows page 0 at once and schedules the next tick.
		switchTask.run();
	}
	
	public void rest(){
	}

	Runnable switchTask = new Runnable() {

		@Override
		public void run() {

			// With 3 images the ticks show pages 0, 1 and 2; then page reaches 3, wraps to 0, and
			// the cycle repeats.
			if (autoScroll) {
				if (page >= mImageViews.length)
					page = 0;
				viewpager.setCurrentItem(page);
				page++;
			}
			// Reschedules even while autoScroll is false, so the loop keeps ticking during a drag
			// and resumes moving once the drag ends.
			mHandler.postDelayed(switchTask, 4 * 1000);
		}
	};

	private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {

		@Override
		public void onViewAttachedToWindow(View v) {
			// Removing first leaves a single pending tick, since the constructor has already
			// posted one.
			mHandler.removeCallbacks(switchTask);
			mHandler.postDelayed(switchTask, 4 * 1000);
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
			mHandler.removeCallbacks(switchTask);
		}
	};

	/* 设置选中的tip的背景 */
	private void setImageBackground(int selectItems) {
		// Only the dot at selectItems gets the active drawable; a position with no matching dot
		// leaves every dot normal.
		for (int i = 0; i < mTipsView.length; i++) {
			if (i == selectItems) {
				mTipsView[i].setBackgroundResource(R.drawable.home_ad_node_actived);
			} else {
				mTipsView[i].setBackgroundResource(R.drawable.home_ad_node_normal);
			}
		}
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(mImageViews[arg1]);

	}

	@Override
	public int getCount() {
		return mImageViews.length;
	}

	/**
	 * Returns the ImageView itself as the page key, which is why isViewFromObject compares by
	 * identity; the click listener is attached again on each instantiation.
	 */
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(mImageViews[position], 0);
		mImageViews[position].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScreenUtils.recordClickEvent(mContext, ClickEvent.主界广告);
				// type must be non-null; a type matching no branch only records the click.
				String type = mAds.get(position).getType();
				// The shop branch casts the context to MainActivity, so ads of that type need the
				// adapter built with that activity.
				if (type.equals("webview")) {// 跳转到网页
					Intent intent = new Intent(mContext, AdsWebViewActivity.class);
					intent.putExtra(TITLE_NAME, mAds.get(position).getTitle());
					intent.putExtra(URL, ShowApi.buildUrl(mContext, mAds.get(position).getAddr()));
					mContext.startActivity(intent);
				} else if (type.equals("shop")) {// 跳转到礼品商店
					((MainActivity) mContext).showShopFragment();
				} else if (type.equals("room")) {// 跳转到直播间
					Intent intent = new Intent(mContext, LiveRoomActivity.class);
					intent.putExtra(USER_ID, mAds.get(position).getAddr());
					mContext.startActivity(intent);
				} else if (type.equals("pay")) {// 充值
					Intent intent = new Intent(mContext, PayWebViewActivity.class);
					mContext.startActivity(intent);
				} else if (type.equals("mroom")) {
					String room_id = (String) v.getTag();
					Intent intent = new Intent(mContext, MultiRoomActivity.class);
					intent.putExtra("roomid", room_id);
					mContext.startActivity(intent);
				}
			}
		});
		return mImageViews[position];
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

		switch (arg0) {
		// These are ViewPager scroll states: 1 (dragging) pauses auto-advance, 0 (idle) resumes
		// it, and 2 (settling) leaves it as it is.
		case 1:
			autoScroll = false;
			break;
		case 2:
			break;
		case 0:
			autoScroll = true;
			break;
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		setImageBackground(position);
	}

}
