/*
 * Dialog button handler that calls MineFragment.logout whichever button it is attached to.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener {
	final MineFragment fragment;

	LogoutClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.logout();
	}
}
