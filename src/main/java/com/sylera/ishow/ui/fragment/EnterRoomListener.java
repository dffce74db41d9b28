/*
 * Dialog button handler that starts LiveRoomActivity with the fragment's anchor as the "anchor"
 * extra. It then finishes the current activity, so that activity is not left on the back stack
 * under the room.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.sylera.ishow.ui.LiveRoomActivity;

class EnterRoomListener implements DialogInterface.OnClickListener {
	EnterRoomListener(AnchorHomePageFragment fragment) {
		this.fragment = fragment;
	}

	final AnchorHomePageFragment fragment;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.fragment.activity, LiveRoomActivity.class);
		intent.putExtra("anchor", this.fragment.anchor);
		this.fragment.activity.startActivity(intent);
		this.fragment.activity.finish();
	}
}
