/*
 * Keeps the views of one group row. They are found once when the row is inflated and stored as its
 * tag for reuse.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.view.CircleImageView;

class RoomUserListViewHolder {
	// 在线用户列表
	TextView icShouhu;
	CircleImageView iv_identity;
	ImageView iv_level;
	ImageView iv_vip;
	TextView tv_rid;
	ImageView iv_proxy_state;
	ImageView iv_family;
	ImageView iv_green_card;
	TextView tv_name;
	ImageView viewer_indicator;
}
