package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class DialogConfirmListener2 implements DialogInterface.OnClickListener {
	DialogConfirmListener2(AnchorHomePageFragment fragment) {
		this.fragment = fragment;
	}

	final AnchorHomePageFragment fragment;

	@Override
	public void onClick(DialogInterface dialog, int which) {

		this.fragment.openRechargePage();
	}
}
