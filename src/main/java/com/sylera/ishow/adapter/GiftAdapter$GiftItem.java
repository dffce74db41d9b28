/*
 * Holds one gift cell's views, stored as the cell's tag when it is inflated and read back by
 * setViewItem on each bind.
 */
package com.sylera.ishow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GiftAdapter$GiftItem {
	public ImageView gift_thumb;
	public TextView gift_name;
	public TextView gift_price;
	public View rl_gift_thumb;
	public ImageView gift_thumb_mask;
	public TextView luckMarkTv;
	final GiftAdapter adapter;

	GiftAdapter$GiftItem(GiftAdapter adapter) {
		this.adapter = adapter;
	}
}
