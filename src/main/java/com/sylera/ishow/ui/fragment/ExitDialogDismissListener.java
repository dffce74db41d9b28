/*
 * When the dialog is dismissed, hides the fragment's grab view and then shows its coin icon,
 * passing the fragment's activity as the context.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;

class ExitDialogDismissListener implements DialogInterface.OnDismissListener {
	final LiveRoomVideoFragment fragment;

	ExitDialogDismissListener(LiveRoomVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.hideGrabView();
		fragment.showCoinIcon((Context) fragment.activity);
	}
}
