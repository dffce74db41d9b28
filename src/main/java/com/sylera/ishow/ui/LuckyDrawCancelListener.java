/*
 * A dialog button listener that resets the lucky-draw boxes.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class LuckyDrawCancelListener implements DialogInterface.OnClickListener {
	final LuckyDrawActivity activity;

	LuckyDrawCancelListener(LuckyDrawActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// Does the same as LuckyDrawDismissListener.
		activity.resetBoxes();
	}
}
