/*
 * Runnable that opens the soft keyboard for the edit text of MineFragment's dialog, so the dialog
 * must exist when it runs.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.util.ScreenUtils;

class ShowKeyboardRunnable implements Runnable {
	final MineFragment fragment;

	ShowKeyboardRunnable(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ScreenUtils.showSoftInput(this.fragment.activity,
				this.fragment.dialog.getEditText());
	}
}
