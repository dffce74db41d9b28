/*
 * Negative-button listener for the song-order confirmation dialog; clicking it runs no code of its
 * own.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class CancelOrderListener implements
		android.content.DialogInterface.OnClickListener {

	final SongListFragment fragment;

	CancelOrderListener(SongListFragment songlistfragment) {
		fragment = songlistfragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
