/*
 * Fills gift-record rows with the sender's nickname, avatar, time, gift image, name, count and
 * price, and one shared tip line. Rows are built in getExView, an AdapterBase hook that supplies
 * mList, mImageLoader and mDisplayImageOptions. Tapping the avatar opens NewAnchorInfoActivity for
 * that sender.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.BillGift;
import com.sylera.ishow.ui.NewAnchorInfoActivity;
import com.sylera.ishow.util.ViewHolder;
import com.sylera.ishow.view.CircleImageView;

public class GiftRecordAdapter extends AdapterBase<BillGift> {
	private LayoutInflater mInflater;
	Context context;
	/**
	 * Text shown in the name_gift view of every row. It stays empty until setGiftTip is called.
	 */
	private String giftTip = "";

	public GiftRecordAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gift_record, null);
		}
		TextView name_anchor = (TextView) ViewHolder.findView(convertView,
				R.id.name_anchor);
		TextView name_gift = (TextView) ViewHolder.findView(convertView, R.id.name_gift);
		TextView time_gift = (TextView) ViewHolder.findView(convertView, R.id.time_gift);
		TextView gift_info = (TextView) ViewHolder.findView(convertView, R.id.gift_info);
		ImageView ic_gift = (ImageView) ViewHolder.findView(convertView, R.id.ic_gift);
		CircleImageView ic_avator = (CircleImageView) ViewHolder.findView(convertView,
				R.id.ic_avator);
		// The item is final so the click listener below can capture it. Each bind installs a new
		// listener, so a recycled row opens the user it now shows.
		final BillGift gift = mList.get(position);
		name_anchor.setText(gift.getUser_nick());
		name_gift.setText(giftTip);
		time_gift.setText("时间:" + gift.getTime());
		mImageLoader.displayImage(gift.getGifturl(), ic_gift,
				mDisplayImageOptions);
		mImageLoader.displayImage(gift.getUser_head(), ic_avator,
				mDisplayImageOptions);
		// Produces two lines. For example, name "Rose", num 3 and giftdou 10 give "Rosex3" and
		// then "价格:10豆".
		gift_info.setText(gift.getGiftname() + "x" + gift.getNum() + "\n"
				+ "价格:" + gift.getGiftdou() + "豆");

		ic_avator.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						NewAnchorInfoActivity.class);
				// The sender's user id is passed under the "common_key" extra.
				intent.putExtra("common_key", gift.getUser_id());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * No-op, so reaching the end of the list loads nothing more.
	 */
	@Override
	protected void onReachBottom() {
	}

	public String getGiftTip() {
		return giftTip;
	}

	public void setGiftTip(String giftTip) {
		this.giftTip = giftTip;
	}
}
