/*
 * Positive-button listener for the song-order dialog that submits an order for the songId it was
 * built with.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

import com.sylera.ishow.service.ShowApi;

class ConfirmOrderListener implements
		android.content.DialogInterface.OnClickListener {

	final SongListFragment fragment;
	private final String songId;

	ConfirmOrderListener(SongListFragment songlistfragment, String songId) {
		fragment = songlistfragment;
		this.songId = songId;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Reads anchor, currentUser and orderHandler at click time, so currentUser must be
		// non-null; OrderResultHandler receives the result.
		ShowApi.performUserActionParam(fragment.api, fragment.anchor,
				songId, fragment.currentUser.getUser_hex(), fragment.orderHandler);
	}
}
