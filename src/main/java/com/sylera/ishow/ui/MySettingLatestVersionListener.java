/*
 * OK-button handler for the up-to-date dialog built by MySettingVersionResponseListener; it only
 * dismisses the dialog.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class MySettingLatestVersionListener implements DialogInterface.OnClickListener {

	final MySettingVersionResponseListener parent;
	
	MySettingLatestVersionListener(MySettingVersionResponseListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
