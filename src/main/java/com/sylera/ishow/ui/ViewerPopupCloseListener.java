/*
 * Click listener that hands the clicked view to the activity's dismiss, which closes the popup.
 */
package com.sylera.ishow.ui;

import android.view.View;

/**
 * A tap outside the viewer actions closes the viewer popup.
 */
class ViewerPopupCloseListener implements View.OnClickListener {
	final LiveRoomActivity activity;

	ViewerPopupCloseListener(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismiss(v);
	}
}
