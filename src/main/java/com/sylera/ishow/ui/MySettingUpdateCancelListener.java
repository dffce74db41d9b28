/*
 * Cancel-button handler for the update dialog; it closes the dialog and starts no download.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class MySettingUpdateCancelListener implements DialogInterface.OnClickListener {

	final MySettingVersionResponseListener parent;
	
	MySettingUpdateCancelListener(MySettingVersionResponseListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
