/*
 * Handles replies to VideoFragment's follow calls, reading errorcode and msg before switching on
 * the request type. The types match the numbers VideoFragment sends: 1 for the status query, 2 for
 * follow and 3 for unfollow.
 */
package com.sylera.ishow.ui.fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

class MicRequestCallback implements RequestCallback {

	private final VideoFragment owner;

	MicRequestCallback(VideoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(int requestType, JSONObject json) {
		int state = json.optInt("errorcode");
		String msg = json.optString("msg");
		switch (requestType) {
		case 1:
			JSONArray array = json.optJSONArray("data");
			// A missing or empty data array counts as not followed, so the box is shown unchecked
			// and visible.
			JSONObject data = array == null ? null : array.optJSONObject(0);
			if (data != null) {
				int status = data.optInt("status");
				owner.showCareButton(status == 1, owner.careClickListener);
			} else {
				owner.showCareButton(false, owner.careClickListener);
			}
			break;
		case 2:
			// Error codes 1 and -2 both count as success, which leaves the box checked; any other
			// code leaves it unchecked. msg is shown either way.
			if (state == 1 || state == -2) {
				owner.hideCareButton();
				owner.setCareChecked(true);
			} else {
				owner.setCareChecked(false);
			}
			ToastUtils.showToast(owner.activity, msg);
			break;
		case 3:
			// For unfollow, success leaves the box unchecked and failure puts it back to checked.
			if (state == 1 || state == -2) {
				owner.setCareChecked(false);
			} else {
				owner.setCareChecked(true);
			}
			ToastUtils.showToast(owner.activity, msg);
			break;
		}
	}

	@Override
	public void onError(int requestType, Exception e) {
	}
}
