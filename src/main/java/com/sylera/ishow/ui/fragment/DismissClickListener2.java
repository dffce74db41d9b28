package com.sylera.ishow.ui.fragment;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
	final MineFragment fragment;

	DismissClickListener2(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Requires popupWindow to be non-null when clicked.
		this.fragment.popupWindow.dismiss();
	}
}
