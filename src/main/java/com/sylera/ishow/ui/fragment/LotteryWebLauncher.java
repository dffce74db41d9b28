/*
 * Dialog button handler that opens LotteryWebActivity from the sign-in fragment's context with no
 * result expected; it is the dialog counterpart of GotoRewardRunnable.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.sylera.ishow.ui.LotteryWebActivity;

class LotteryWebLauncher implements DialogInterface.OnClickListener {
	final SignInFragment fragment;

	LotteryWebLauncher(SignInFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.fragment.context, LotteryWebActivity.class);
		this.fragment.startActivity(intent);
	}
}
