/*
 * Renders gift records from the inherited mList, showing the gift name, a count with a 个 suffix, a
 * description and the time. A recycled view is reused when one is given; otherwise the row layout
 * is inflated, and the fields are looked up through the ViewHolder utility on each bind.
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
import com.sylera.ishow.bean.BillGift;
import com.sylera.ishow.util.ViewHolder;

/**
 * @description 礼物列表适配器
 * 
 */
public class BillGiftAdapter extends AdapterBase<BillGift> {
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private LayoutInflater inflater;

	public BillGiftAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bill_gift, null);
		}
		// Position must be within mList, or get throws IndexOutOfBoundsException.
		BillGift bean = mList.get(position);
		TextView gift_name_tv = ViewHolder.findView(convertView,
				R.id.gift_name_tv);
		TextView gift_count_tv = ViewHolder.findView(convertView,
				R.id.gift_count_tv);
		ImageView gift_icon_iv = ViewHolder.findView(convertView,
				R.id.gift_icon_iv);
		TextView gift_room_tv = ViewHolder.findView(convertView,
				R.id.gift_room_tv);
		TextView gift_date_tv = ViewHolder.findView(convertView,
				R.id.gift_date_tv);
		gift_name_tv.setText(bean.getGiftname());
		// The count is shown with the 个 suffix, e.g. 3 becomes "3个".
		gift_count_tv.setText(bean.getNum() + "个");
		// The description goes into the view with the room id.
		gift_room_tv.setText(bean.getDesc());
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
