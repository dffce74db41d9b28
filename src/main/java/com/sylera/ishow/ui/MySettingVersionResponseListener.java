/*
 * Handles the version-check reply. For request type 223 it parses a Version and shows either a
 * non-cancelable update prompt wired to the confirm and cancel listeners, or an up-to-date notice.
 */
package com.sylera.ishow.ui;

import android.app.AlertDialog;

import com.sylera.ishow.bean.Version;
import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONObject;

class MySettingVersionResponseListener implements RequestCallback {

	final MySettingActivity activity;
	
	MySettingVersionResponseListener(MySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int requestType, Exception error) {

	}

	@Override
	public void onPostExecute(int requestType, JSONObject response) {
		// Only type 223 is handled; other types, and errors, produce no dialog.
		switch (requestType) {
		case 223:
			Version version = (Version) activity.updateRequest.parseResponse(223,
					response).getObject();
			if (activity.isUpdateAvailable(version)) {
				// setCancelable(false) keeps back press and outside taps from closing the prompt,
				// so one of its two buttons must be chosen.
				new AlertDialog.Builder(activity.mActivity)
						.setCancelable(false).setTitle("提示")
						.setMessage("发现新版本,是否进行更新?\n" + version.getDescriptions())
						.setPositiveButton("确定",
								new MySettingUpdateConfirmListener(this, version))
						.setNegativeButton("取消",
								new MySettingUpdateCancelListener(this)).show();

			} else {
				new AlertDialog.Builder(activity.mActivity)
						.setTitle("提示")
						.setMessage("当前版本为最新版本")
						.setPositiveButton("确定",
								new MySettingLatestVersionListener(this)).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreExecute() {

	}

}
