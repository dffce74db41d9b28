/*
 * A click listener that only dismisses its given DialogOf56; the fragment it keeps is not used
 * when the click is handled.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.sylera.ishow.view.DialogOf56;

class DialogDismissClickListener implements View.OnClickListener {
	final LiveRoomVideoFragment fragment;
	private final DialogOf56 dialog;

	DialogDismissClickListener(LiveRoomVideoFragment fragment, DialogOf56 dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
