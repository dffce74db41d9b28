/*
 * Caches one RichGiftRankAdapter row's views so recycled rows skip findViewById; online_count_tv
 * holds the grade icon.
 */
package com.sylera.ishow.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RichGiftRankViewHolder {
	RelativeLayout ll_content;
	ImageView header_iv;
	TextView name_tv;
	ImageView rank_iv;
	TextView rank_tv;
	ImageView online_count_tv;
	final RichGiftRankAdapter adapter;

	RichGiftRankViewHolder(RichGiftRankAdapter adapter) {
		this.adapter = adapter;
	}

}
