/*
 * On click, closes the login dialog and empties GiftCache's static gift list and gift type fields.
 * It then sends a "finish" broadcast through the application context to every receiver registered
 * for that action.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.sylera.ishow.util.GiftCache;

class MainLogoutClickListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	MainLogoutClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissLoginDialog();
		GiftCache.giftLists = null;
		GiftCache.giftTypes = null;
		activity.getApplicationContext().sendBroadcast(new Intent("finish"));
	}
}
