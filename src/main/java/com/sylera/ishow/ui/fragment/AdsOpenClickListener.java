/*
 * Opens AdsWebViewActivity on click with the fragment's activity config detail URL and nav title
 * and the anchor's user id, started for a result with request code 3.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sylera.ishow.ui.AdsWebViewActivity;

class AdsOpenClickListener implements View.OnClickListener {
	final LiveRoomVideoFragment fragment;

	AdsOpenClickListener(LiveRoomVideoFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View arg0) {
		Intent intent = new Intent(fragment.activity, AdsWebViewActivity.class);
		intent.putExtra("url", fragment.activityConfig.getDetail_url());
		intent.putExtra("titleName", fragment.activityConfig.getNavTitle());

		// TextUtils.isEmpty is true for both null and empty, so either one is sent as an empty
		// string and the extra is never null.
		intent.putExtra("room_user_id", TextUtils.isEmpty(fragment.anchor.getUser_id()) ? "" : fragment.anchor.getUser_id());
		fragment.activity.startActivityForResult(intent, 3);
	}
}
