/*
 * Keeps the shake screen's follow button in step with the result of a follow request. A message
 * with what 1 flips the anchor's iscollect flag between 0 and 1 and swaps the label and icon to
 * match. A message with what -1 shows a failure toast. ShakeFragment creates one instance in
 * initData and passes it to both ShowApi follow calls.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.sylera.ishow.R;
import com.sylera.ishow.util.ToastUtils;

class FollowHandler extends Handler {
	final ShakeFragment fragment;

	FollowHandler(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The new state comes from the local flag, not from the reply. For example, iscollect
			// 0 becomes 1 and gets the same label and icon that showAnchor uses for 1.
			if (fragment.anchor.getIscollect() == 0) {
				fragment.anchor.setIscollect(1);
				fragment.followText.setText("已关注");
				fragment.followImage.setImageResource(R.drawable.shake_followed);
			} else {
				fragment.anchor.setIscollect(0);
				fragment.followText.setText("关注主播");
				fragment.followImage.setImageResource(R.drawable.shake_follow);
			}
			break;
		case -1:
			ToastUtils.showToast(fragment.context, "关注失败");
			break;
		}
	}
}
