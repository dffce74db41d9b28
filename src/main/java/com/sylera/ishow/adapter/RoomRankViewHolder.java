/*
 * Caches one RoomRankAdapter row's views so that binding a recycled row reads them from the tag.
 */
package com.sylera.ishow.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RoomRankViewHolder {
	TextView rank_name;
	ImageView rank_avatar;
	ImageView rank_lv;
	ImageView rank_idx;
	TextView rank_dou;
	TextView rank_idx_text;
	RelativeLayout ll_content;
	final RoomRankAdapter adapter;

	RoomRankViewHolder(RoomRankAdapter adapter) {
		this.adapter = adapter;
	}

}
