/*
 * Positive button of the login prompt. It starts LoginActivity for a result with request code 1
 * from the host activity, so the activity receives the result rather than the fragment.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.sylera.ishow.ui.LoginActivity;

class LoginClickListener implements
		android.content.DialogInterface.OnClickListener {

	final SongListFragment fragment;

	LoginClickListener(SongListFragment songlistfragment) {
		fragment = songlistfragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent(fragment.hostActivity, LoginActivity.class);
		fragment.hostActivity.startActivityForResult(intent, 1);
	}
}
