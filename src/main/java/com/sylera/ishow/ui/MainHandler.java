/*
 * A handler tied to the main activity that passes each message to Handler's default handleMessage,
 * which does nothing.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
	
}
