/*
 * Dialog button handler that finishes the activity held by CoopLoginCallback, then broadcasts
 * ChangePasswdActivity's change-password action to any registered receivers.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ChangePasswdFinishListener implements DialogInterface.OnClickListener {
	final CoopLoginCallback owner;

	ChangePasswdFinishListener(CoopLoginCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.finish();
		this.owner.activity.sendBroadcast(new Intent(ChangePasswdActivity.changePasswordAction));
	}
}
