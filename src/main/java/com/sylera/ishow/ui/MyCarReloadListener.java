/*
 * Dialog button handler that calls the activity's goToRecharge for any button index and does not
 * itself dismiss the dialog.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class MyCarReloadListener implements DialogInterface.OnClickListener {

	final MyCarActivity activity;
	
	MyCarReloadListener(MyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.goToRecharge();
	}

}
