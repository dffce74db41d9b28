/*
 * Caches a RoomFollowAdapter row's views, found once at inflation, so rebinding a recycled row
 * skips lookups.
 */
package com.sylera.ishow.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RoomFollowViewHolder {
	RelativeLayout ll_content;
	ImageView header_iv;
	TextView name_tv;
	ImageView online_count_tv;
	TextView dou_tv;
	TextView rank_tv;
	final RoomFollowAdapter adapter;

	RoomFollowViewHolder(RoomFollowAdapter adapter) {
		this.adapter = adapter;
	}

}
