/*
 * A handler bound to the lucky history activity. Its switch has only a default branch, so every
 * message is received and ignored.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.os.Message;

class LuckyHistoryHandler extends Handler {
	
	final LuckyHistoryActivity activity;

	LuckyHistoryHandler(LuckyHistoryActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		default:
			break;
		}
	}
	
}
