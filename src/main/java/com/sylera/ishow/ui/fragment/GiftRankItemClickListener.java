/*
 * Handles taps on the anchor home page's gift rank list: a row whose user is the page's own user
 * shows a fixed toast, and any other row opens that user's anchor info screen, but only when the
 * host activity is a live room; otherwise the tap does nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sylera.ishow.bean.GiftFlowerRankBean;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.NewAnchorInfoActivity;
import com.sylera.ishow.util.ToastUtils;

class GiftRankItemClickListener implements AdapterView.OnItemClickListener {
	final AnchorHomePageFragment fragment;

	GiftRankItemClickListener(AnchorHomePageFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * position indexes rankList directly, so the list must hold its rows in the same order the
	 * adapter shows them.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GiftFlowerRankBean bean = this.fragment.rankList.get(position);
		if(this.fragment.userId.equals(bean.getUser_id())) {
			ToastUtils.showToast(this.fragment.activity, "\u60a8\u5df2\u4f4d\u4e8eTA\u7684\u4e2a\u4eba\u4e3b\u9875\u54e6");
		} else if(this.fragment.activity instanceof LiveRoomActivity) {
			Intent intent = new Intent(this.fragment.activity, NewAnchorInfoActivity.class);
			intent.putExtra("common_key", bean.getUser_id());
			this.fragment.startActivity(intent);
		}

	}
}
