/*
 * Closes the dialog on click, whichever button was pressed; no activity state changes.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class MyCarCancelListener implements DialogInterface.OnClickListener {

	final MyCarActivity activity;
	
	MyCarCancelListener(MyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
