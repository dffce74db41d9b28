/*
 * Shows one page of up to eight gifts in a grid by copying items page*8 up to (page+1)*8 of the
 * full list; for example, page 2 of a 20-gift list holds items 16 to 19. Each position keeps its
 * own inflated cell in rowViewHm, with the GiftItem views and the click listener stored in the
 * cell's tags. getView gives the listener the cell's position and binds the gift through
 * setViewItem. setViewItem dims locked gifts, shows price or count, loads the image, marks the
 * selected gift and updates the lucky-gift tip. The Context must be an Activity that implements
 * GiftAdapterListener.
 */
package com.sylera.ishow.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Gift;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.view.GiftShow;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<Gift> mList;
	private GiftAdapter$GiftItem mGiftItem;
	private HashMap<Integer, View> rowViewHm;
	private AQuery aQuery;
	private int page;
	private GridView localGridView;
	private int type;
	GiftAdapter$GiftAdapterListener mGiftAdapterListener;
	/**
	 * Set once a cell is bound; while set, getView skips binding position 0, and a gift tap clears
	 * it so position 0 is bound again.
	 */
	boolean position0;
	UserBean user;
	public boolean notRefreshTxt;
	private TextView luckGifTextView;
	int curPage = -1;

	public GiftAdapter(Context context, ArrayList<Gift> list, int page,
			GridView localGridView, int type) {

		this.page = page;
		this.localGridView = localGridView;
		this.type = type;
		mContext = context;
		// The user is fetched once here; with a null user every gift with getZs() above zero stays
		// dimmed and refused.
		user = ((WoleApplication) ((Activity) mContext).getApplication())
				.getUserBean();
		mGiftItem = new GiftAdapter$GiftItem(this);
		mList = new ArrayList<Gift>();
		rowViewHm = new HashMap<Integer, View>();
		// Math.min shortens the last page, and a page beyond the list leaves the adapter empty.
		int end = Math.min(list.size(), (page + 1) * 8);
		for (int i = page * 8; i < end; i++) {
			mList.add(list.get(i));
		}
		mGiftAdapterListener = (GiftAdapter$GiftAdapterListener) context;
	}

	public GiftAdapter(Context context, ArrayList<Gift> list, int page,
			GridView localGridView, int type, TextView luckGifTextView,
			int curPage) {
		this(context, list, page, localGridView, type);
		this.luckGifTextView = luckGifTextView;
		this.curPage = curPage;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setViewItem(final View view, final Gift data) {
		// Binds through the shared mGiftItem field, taking the holder from this cell's tag.
		mGiftItem = (GiftAdapter$GiftItem) view.getTag();
		mGiftItem.gift_thumb_mask.setVisibility(View.GONE);
		// 限制
		if (data.getZs() > 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mGiftItem.gift_thumb.setImageAlpha(60);
			}
			mGiftItem.gift_thumb_mask.setVisibility(View.VISIBLE);
			if (user != null) {
				String phonevip = user.getPhone_vip();
				int phone_level = MiscUtils.getColorFlags(phonevip, 1);
				if (phone_level >= 4) {
					try {

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							mGiftItem.gift_thumb.setImageAlpha(255);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					mGiftItem.gift_thumb_mask.setVisibility(View.GONE);
				}
			}
		}

		mGiftItem.gift_name.setText(data.getGname());
		mGiftItem.gift_price.setText(data.getDou() + "豆");
		
		// A negative type shows the count from getGnum() in place of the price.
		if(type < 0){
			mGiftItem.gift_price.setText(data.getGnum()+"个");
		}
		
		// The AQuery is scoped to this cell, so the id lookup finds this cell's thumbnail; the
		// image is cached in memory and on file.
		aQuery = new AQuery(view);
		aQuery.id(R.id.gift_thumb).image(data.getUrl(), true, true);
		final Gift selectGift = GiftShow.getSelectGift();
		// The match is by gift id, so the highlight follows the selected gift, not a grid
		// position.
		if (selectGift != null && selectGift.getGid() == data.getGid()) {
			view.setBackgroundResource(R.drawable.gift_select_bg);
		} else {
			view.setBackgroundColor(android.R.color.transparent);
		}
		// The tip reflects GiftShow.sGift with a count of 1, not the gift of this cell.
		showHidenLuckTip(GiftShow.sGift, 1);
		mGiftItem.luckMarkTv.setVisibility(data.isLuckGift() ? View.VISIBLE : View.GONE);

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Gift getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells come from the per-position cache rather than convertView, so each position keeps
		// its own view and listener.
		View rowView = rowViewHm.get(position);
		GiftAdapter$MyOnClickListener mMyOnClickListener;
		if (rowView == null) {
			rowView = LayoutInflater.from(mContext).inflate(
					R.layout.item_room_gift, null);
			mGiftItem = new GiftAdapter$GiftItem(this);
			mGiftItem.gift_thumb = (ImageView) rowView
					.findViewById(R.id.gift_thumb);
			mGiftItem.gift_thumb_mask = (ImageView) rowView
					.findViewById(R.id.gift_thumb_mask);
			mGiftItem.gift_name = (TextView) rowView
					.findViewById(R.id.gift_name);
			mGiftItem.gift_price = (TextView) rowView
					.findViewById(R.id.gift_price);
			mGiftItem.rl_gift_thumb = rowView.findViewById(R.id.rl_gift_thumb);

			mGiftItem.luckMarkTv = (TextView) rowView
					.findViewById(R.id.luckgift_mark);
			mMyOnClickListener = new GiftAdapter$MyOnClickListener(this);
			rowView.setOnClickListener(mMyOnClickListener);
			rowView.setTag(mGiftItem);
			// The second, keyed tag keeps the listener so a revisited cell can update its
			// position.
			rowView.setTag(rowView.getId(), mMyOnClickListener);
			rowViewHm.put(position, rowView);
		} else {
			mGiftItem = (GiftAdapter$GiftItem) rowView.getTag();
			mMyOnClickListener = (GiftAdapter$MyOnClickListener) rowView.getTag(rowView
					.getId());
		}
		// Set on every call, so a tap reports the position this cell was last bound for.
		mMyOnClickListener.SetPos(position);

		if (position == 0 && position0) {

		} else {
			position0 = true;
			setViewItem(rowView, getItem(position));
		}
		return rowView;
	}

	public void setGridView(GridView localGridView) {
		this.localGridView = localGridView;
	}

	/**
	 * For a lucky gift, shows the tip with 20 percent of getDou() times count, truncated to an
	 * int; for example, getDou() 7 and count 1 give 1.4, shown as 1. Any other gift hides the tip.
	 * With no tip view or no gift, nothing changes.
	 */
	public void showHidenLuckTip(Gift mCurGift, int count) {
		if (luckGifTextView == null || mCurGift == null)
			return;
		boolean luck = mCurGift.isLuckGift();
		if (luck) {
			String text = String.format("对方获得%d个豆，有机会中10000倍大奖",
					(int) (mCurGift.getDou() * 0.2 * count));

			if (luckGifTextView.getVisibility() == View.GONE) {
				luckGifTextView.setVisibility(View.VISIBLE);
			}
			luckGifTextView.setText(text);
		}
		if (!luck) {
			if (luckGifTextView.getVisibility() == View.VISIBLE) {
				luckGifTextView.setVisibility(View.GONE);
			}
		}

	}

}
