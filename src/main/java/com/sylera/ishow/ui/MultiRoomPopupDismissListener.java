/*
 * Popup dismiss listener whose onDismiss is empty, so dismissing the popup triggers nothing here.
 */
package com.sylera.ishow.ui;

import android.widget.PopupWindow;

class MultiRoomPopupDismissListener implements PopupWindow.OnDismissListener {

	final MultiRoomActivity activity;
	
	MultiRoomPopupDismissListener(MultiRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {

	}

}
