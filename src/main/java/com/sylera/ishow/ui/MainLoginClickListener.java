/*
 * A dialog button handler that opens LoginActivity with startActivityForResult. The result comes
 * back to the main activity under the request code given at construction.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;
import android.content.Intent;

class MainLoginClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final int requestCode;
	MainLoginClickListener(MainActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
}
