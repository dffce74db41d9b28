/*
 * Handles taps on the follow checkbox shown over the video.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.ui.MultiRoomActivity;

class CareClickListener implements View.OnClickListener {
	private final VideoFragment owner;

	CareClickListener(VideoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// With no logged-in user, the panel is shown and the box is flipped back, undoing the
		// toggle the tap made. Otherwise a follow or unfollow request is sent for the mic's first
		// user, using the box's new state.
		if (WoleApplication.getInstance().getUserBean() == null) {
			((MultiRoomActivity) owner.getActivity())
					.showExpressionPanel();
			owner.setCareChecked(!owner.isCareChecked());
		} else {
			owner
					.requestFollow(owner.micInfo
							.getVideo_list().get(0)
							.getUser_id(),
							owner.isCareChecked());
		}
	}
}
