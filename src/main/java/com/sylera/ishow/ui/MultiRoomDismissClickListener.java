/*
 * Click handler that only closes the activity's viewer popup, changing no other state and starting
 * nothing else.
 */
package com.sylera.ishow.ui;

import android.view.View;

class MultiRoomDismissClickListener implements View.OnClickListener {

	final MultiRoomActivity activity;
	
	MultiRoomDismissClickListener(MultiRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.viewerPopup.dismiss();

	}

}
