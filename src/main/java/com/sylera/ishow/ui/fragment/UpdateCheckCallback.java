/*
 * Receives the update-check reply for SettingsFragment. For request code 223 it parses a Version
 * through the fragment's updateRequest and compares it with the installed version code. A newer
 * version opens a dialog showing its description, where confirm starts the download and cancel
 * dismisses the dialog. Otherwise a dialog says the app is up to date. Other codes and errors do
 * nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.app.AlertDialog;

import com.sylera.ishow.bean.Version;
import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONObject;

class UpdateCheckCallback implements RequestCallback {

	public UpdateCheckCallback(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	final SettingsFragment settingsFragment;

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(int requestCode, JSONObject result) {
		switch (requestCode) {
		case 223:
			// Relies on settingsFragment.updateRequest still holding the request created by the
			// update click.
			Version version = (Version) settingsFragment.updateRequest
					.parseResponse(
							223,
							result).getObject();
			if (settingsFragment.isNewVersion(version)) {
				// Not cancelable, so only its two buttons close this dialog.
				new AlertDialog.Builder(settingsFragment.activity)
						.setCancelable(false)
						.setTitle("提示")
						.setMessage(
								(new StringBuilder(
										"发现新版本,是否进行更新?\n"))
										.append(version
												.getDescriptions()))
						.setPositiveButton(
								"确定",
								new UpdateConfirmListener(this,version))
						.setNegativeButton("取消",
								new UpdateCancelListener(this)).show();
			} else {
				(new AlertDialog.Builder(settingsFragment.activity))
						.setTitle("提示")
						.setMessage("当前版本为最新版本")
						.setPositiveButton("确定",
								new UpdateLatestDismissListener(this))
						.show();
			}
		}
	}

	@Override
	public void onError(int requestCode, Exception error) {

	}
}
