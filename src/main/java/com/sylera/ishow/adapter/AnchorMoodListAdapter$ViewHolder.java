/*
 * Holds one anchor-post row's views. They are looked up once when the row is inflated and kept as
 * the row view's tag for later binds.
 */
package com.sylera.ishow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

class AnchorMoodListAdapter$ViewHolder {
	TextView text_tv;
	ImageView photo_iv;
	TextView cnt_time;
	TextView cnt_count;
	ImageView liwu_iv;
	ListView cnt_lv;
	View main_rl;
	View right_ll;
	final AnchorMoodListAdapter adapter;

	AnchorMoodListAdapter$ViewHolder(AnchorMoodListAdapter adapter) {
		this.adapter = adapter;
	}
}
