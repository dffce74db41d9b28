/*
 * Dialog click handler that calls showTagShop(0) when its context is a LiveRoomActivity. For any
 * other context it does nothing, and it never dismisses the dialog itself.
 */
package com.sylera.ishow.util;

import android.content.Context;
import android.content.DialogInterface;

import com.sylera.ishow.ui.LiveRoomActivity;

class LiveRoomCloseListener implements DialogInterface.OnClickListener {

	private final Context activity;

	LiveRoomCloseListener(Context activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity != null && activity instanceof LiveRoomActivity)
			((LiveRoomActivity) activity).showTagShop(0);
	}
}
