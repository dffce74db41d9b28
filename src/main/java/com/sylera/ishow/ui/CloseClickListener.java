/*
 * A click handler that finishes the multi-room activity it was given, whichever view was clicked.
 */
package com.sylera.ishow.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final MultiRoomActivity activity;

	CloseClickListener(MultiRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
