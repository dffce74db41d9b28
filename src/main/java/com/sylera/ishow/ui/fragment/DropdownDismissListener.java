/*
 * When the popup window is dismissed, resets the background of the fragment's player state view to
 * the mode_down drawable.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.PopupWindow;

import com.sylera.ishow.R;

class DropdownDismissListener implements PopupWindow.OnDismissListener {
	final LiveRoomVideoFragment fragment;

	DropdownDismissListener(LiveRoomVideoFragment fragment) {
		this.fragment = fragment;
	}

	public void onDismiss() {
		fragment.playerStateView.setBackgroundResource(R.drawable.mode_down);
	}
}
