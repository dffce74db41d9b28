/*
 * Dismisses the dialog it was built with when clicked; the stored fragment is not read in onClick.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.sylera.ishow.view.DialogOf56;

class DialogCloseClickListener implements View.OnClickListener {
	final LiveRoomVideoFragment fragment;
	private final DialogOf56 dialog;

	DialogCloseClickListener(LiveRoomVideoFragment fragment, DialogOf56 dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
