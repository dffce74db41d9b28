/*
 * Dismisses MineFragment's popupWindow. The field is read at click time, not when the listener is
 * built.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class MineUpdateMaskDismissClickListener implements View.OnClickListener {
	final MineFragment fragment;

	MineUpdateMaskDismissClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Requires popupWindow to be non-null when clicked.
		this.fragment.popupWindow.dismiss();
	}
}
