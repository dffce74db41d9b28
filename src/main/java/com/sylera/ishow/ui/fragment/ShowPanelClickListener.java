/*
 * On click, pulses the fragment's floating coin icon with argument 1 and then requests the
 * anchor's status.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
	final LiveRoomVideoFragment fragment;

	ShowPanelClickListener(LiveRoomVideoFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.pulseAnimate(fragment.floatingCoinIcon, 1);
		fragment.requestAnchorStatus();
	}
}
