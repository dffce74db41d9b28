/*
 * On confirm, saves the version's download address in AppPreferences and starts UpdateService. It
 * then finishes the main activity when getForced() returns 1, and otherwise only dismisses the
 * dialog.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.sylera.ishow.bean.Version;
import com.sylera.ishow.service.UpdateService;
import com.sylera.ishow.util.AppLog;
import com.sylera.ishow.util.AppPreferences;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final Version version;

	UpdateConfirmListener(MainActivity activity, Version version) {
		this.activity = activity;
		this.version = version;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppLog.debug("version.getDownloadAddress()="+version.getDownloadAddress());
		// The service intent carries no extras, so the address is written to preferences before
		// the service is started.
		AppPreferences.getInstance().setDownloadUrl(version.getDownloadAddress());
			Intent service = new Intent(activity, UpdateService.class);
			activity.startService(service);
		// This is the same forced test as in ForcedUpdateCancelListener, but here UpdateService
		// has already been started before the activity finishes.
		if (version.getForced() == 1) {
			activity.finish();
		} else {
			dialog.dismiss();
		}
	}
}
