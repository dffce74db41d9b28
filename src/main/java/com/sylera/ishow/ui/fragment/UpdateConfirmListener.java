/*
 * Confirm button of the new-version dialog. It stores the version's download address in
 * AppPreferences, starts UpdateService from the settings fragment's activity, then dismisses the
 * dialog.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.sylera.ishow.bean.Version;
import com.sylera.ishow.service.UpdateService;
import com.sylera.ishow.util.AppPreferences;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

	public UpdateConfirmListener(UpdateCheckCallback settingsFragment, Version version) {
		owner = settingsFragment;
		this.version = version;
	}

	final UpdateCheckCallback owner;
	private final Version version;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Saved first, so the preference holds the address by the time startService is called.
		AppPreferences.getInstance().setDownloadUrl(version.getDownloadAddress());
		owner.settingsFragment.activity.startService(new Intent(owner.settingsFragment.activity,
				UpdateService.class));
		dialog.dismiss();
	}
}
