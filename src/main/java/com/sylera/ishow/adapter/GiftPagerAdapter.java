/*
 * Supplies a view pager with pages of gift grids, each a GridView backed by its own GiftAdapter
 * over the same gift list and gift type. instantiateItem inflates a page the first time a position
 * is requested, adds it to the container and caches its GridView in mArrayList. Later requests for
 * a cached position return the existing page. destroyItem only logs, so pages stay attached and
 * the cache only grows.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Gift;

import java.util.ArrayList;

public class GiftPagerAdapter extends PagerAdapter {
	private ArrayList<Gift> mList;
	private Context mContext;
	private ArrayList<GridView> mArrayList;
	private int type;
	/**
	 * Page count reported to the pager; it stays 0 until setCount is called.
	 */
	int count;

	public GiftPagerAdapter(Context context, ArrayList<Gift> list, int gifttype) {
		this.type = gifttype;
		this.mList = list;
		this.mContext = context;
		mArrayList = new ArrayList<GridView>();
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public GridView getItem(int position) {
		Log.e("GiftPagerAdapter", "getItem" + position);
		return mArrayList.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (mArrayList != null && position < mArrayList.size()) {
			View page = mArrayList.get(position);
			// The cache holds the inner GridView, so climbing parents up to the container's direct
			// child returns the page view that was added, which isViewFromObject compares by
			// identity.
			while (page.getParent() instanceof View && page.getParent() != container) {
				page = (View) page.getParent();
			}
			return page;
		} else {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.layout_room_gift_grid, null);
			GridView gridView = (GridView) view.findViewById(R.id.gift_gv);
			TextView luckyTipTv = (TextView) view
					.findViewById(R.id.luckgift_tip_tv);
			GiftAdapter adapter = new GiftAdapter(mContext, mList, position,
					gridView, type, luckyTipTv, position);
			gridView.setAdapter(adapter);
			container.addView(view);
			// Appended rather than set by index, so a list index matches its page position only
			// when pages are first created in order 0, 1, 2.
			mArrayList.add(gridView);
			return view;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.e("GiftPagerAdapter", "destroyItem" + position);
	}

	public long getItemId(int position) {
		Log.e("GiftPagerAdapter", "getItemId" + position);
		return position;
	}

}
