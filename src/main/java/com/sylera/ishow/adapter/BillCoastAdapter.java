/*
 * Renders bean-spending records for the list held in the inherited mList, showing the amount with
 * a 豆 suffix, a description, what it was used for and the time. A row view is inflated only when
 * no recycled view is passed in, and the fields are then looked up through the ViewHolder utility
 * on every bind.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.BillCoast;
import com.sylera.ishow.util.ViewHolder;

/**
 * @description 豆消费列表适配器
 * 
 */
public class BillCoastAdapter extends AdapterBase<BillCoast> {
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private LayoutInflater layoutInfalter;

	public BillCoastAdapter(Context context) {
		this.layoutInfalter = LayoutInflater.from(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInfalter.inflate(R.layout.item_bill_coast, null);
		}
		// Position must be within mList, or get throws IndexOutOfBoundsException.
		BillCoast bean = mList.get(position);
		TextView gift_dou_tv = ViewHolder.findView(convertView,
				R.id.gift_dou_tv);
		TextView gift_count_tv = ViewHolder.findView(convertView,
				R.id.gift_count_tv);
		ImageView gift_icon_iv = ViewHolder.findView(convertView,
				R.id.gift_icon_iv);
		TextView gift_room_tv = ViewHolder.findView(convertView,
				R.id.gift_room_tv);
		TextView gift_date_tv = ViewHolder.findView(convertView,
				R.id.gift_date_tv);
		// The amount is turned into a string with the suffix added, e.g. 50 becomes "50豆".
		gift_dou_tv.setText(bean.getDou() + "豆");
		gift_count_tv.setText(bean.getDesc());

		gift_room_tv.setText(bean.getUseto());
		gift_date_tv.setText(bean.getTime());
		return convertView;
	}

	/**
	 * Left empty, so this adapter adds no behaviour when the base class reports that the bottom
	 * has been reached.
	 */
	@Override
	protected void onReachBottom() {

	}

}
