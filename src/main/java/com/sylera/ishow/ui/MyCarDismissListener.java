/*
 * Dialog button handler that closes the dialog for any button index without touching the activity.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class MyCarDismissListener implements DialogInterface.OnClickListener {

	final MyCarActivity activity;
	
	MyCarDismissListener(MyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
