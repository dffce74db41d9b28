/*
 * Reacts to a click on the video by toggling both the activity's top tip and the video fragment's
 * care button.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.ui.fragment.VideoClickCallback;

class MultiRoomRefreshListener implements VideoClickCallback {

	final MultiRoomActivity activity;
	
	MultiRoomRefreshListener(MultiRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoClick() {
		activity.toggleTopTip();
		activity.videoFragment.toggleCareButton();
	};

}
