/*
 * A dialog button handler that exits the room only when it was built with 4. The which parameter
 * of onClick is never read, because this.which is the value tested.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class MultiRoomExitListener implements DialogInterface.OnClickListener {
	final MultiRoomActivity activity;

	private final int which;

	MultiRoomExitListener(MultiRoomActivity activity, int which) {
		this.activity = activity;
		this.which = which;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (this.which == 4) {
			activity.exitRoom();
		}
	}
}
