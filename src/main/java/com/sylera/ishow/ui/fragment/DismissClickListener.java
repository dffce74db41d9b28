/*
 * Dialog button listener that closes the dialog passed to onClick; it serves as the cancel button
 * of the login prompt.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class DismissClickListener implements
		android.content.DialogInterface.OnClickListener {

	final SongListFragment fragment;

	DismissClickListener(SongListFragment songlistfragment) {
		fragment = songlistfragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
