/*
 * Caches one group row's views, looked up once at inflation and read back from the tag on reuse.
 */
package com.sylera.ishow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.view.CircleImageView;

class RoomUserListViewHolder {
	CircleImageView iv_identity;
	TextView tv_rid;
	ImageView iv_proxy_state;
	ImageView iv_family;
	ImageView iv_green_card;
	ImageView iv_level;
	ImageView iv_vip;
	TextView tv_name;
	TextView icShouhu;
	ImageView viewer_indicator;
}
