/*
 * Confirm-button handler for the update dialog: it stores the version's download address in
 * AppPreferences, starts UpdateService, then closes the dialog.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.sylera.ishow.bean.Version;
import com.sylera.ishow.service.UpdateService;
import com.sylera.ishow.util.AppPreferences;

class MySettingUpdateConfirmListener implements DialogInterface.OnClickListener {

	final MySettingVersionResponseListener parent;

	private final Version version;

	MySettingUpdateConfirmListener(MySettingVersionResponseListener parent, Version version) {
		this.parent = parent;
		this.version = version;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The Intent below carries no extras; the download address is passed only by this
		// preference write.
		AppPreferences.getInstance().setDownloadUrl(
				version.getDownloadAddress());
		parent.activity.mActivity.startService(new Intent(
				parent.activity.mActivity, UpdateService.class));
		dialog.dismiss();
	}

}
