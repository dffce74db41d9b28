/*
 * Key listener for the login guide dialog that consumes every key by returning true, so back never
 * closes the dialog; releasing back re-registers the activity's network receiver.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

	final LoginGuideRunnable parent;

	BackKeyListener(LoginGuideRunnable parent) {
		this.parent = parent;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			parent.activity.registerNetReceiver();
		}
		return true;
	}
}
