/*
 * Dialog button handler that opens LoginActivity and expects a result back.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.sylera.ishow.ui.LoginActivity;

class LoginLauncher implements DialogInterface.OnClickListener {
	final SignInFragment fragment;

	LoginLauncher(SignInFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.fragment.context, LoginActivity.class);
		// Started through the fragment, so the result returns to the fragment's onActivityResult
		// with request code 7, which that handler must match.
		this.fragment.startActivityForResult(intent, 7);
	}
}
