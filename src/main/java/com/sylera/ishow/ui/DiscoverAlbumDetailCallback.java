/*
 * Request callback that forwards each successful result, regardless of type, to requestGiftInfo on
 * DiscoverAblumActivity. Any failure shows the network-error toast, and the pre-execute hook does
 * nothing.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

class DiscoverAlbumDetailCallback implements RequestCallback {
	final DiscoverAblumActivity activity;

	DiscoverAlbumDetailCallback(DiscoverAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int resultType, Exception e) {
		ToastUtils.showNetworkError(this.activity.mActivity);
	}

	@Override
	public void onPostExecute(int resultType, JSONObject result) {
		this.activity.requestGiftInfo(result);
	}

	@Override
	public void onPreExecute() {
	}
}
