package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
	DialogDismissListener2(AnchorHomePageFragment fragment) {
		this.fragment = fragment;
	}

	final AnchorHomePageFragment fragment;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
