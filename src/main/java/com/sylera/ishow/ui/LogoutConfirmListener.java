/*
 * Confirm handler that calls the activity's onSendFinished and nulls the static GiftCache lists
 * and types. It then broadcasts a "finish" intent through the application context.
 */
package com.sylera.ishow.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sylera.ishow.util.GiftCache;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final PrivatePhotoActivity activity;

	LogoutConfirmListener(PrivatePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onSendFinished();
		GiftCache.giftLists = null;
		GiftCache.giftTypes = null;
		Context context = activity.getApplicationContext();
		context.sendBroadcast(new Intent("finish"));
	}
}
