/*
 * Request callback that sends every successful result, of any type, to onPraiseResult on
 * DiscoverAblumActivity. Failures of any type show the network-error toast on its mActivity, and
 * pre-execute does nothing.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

class DiscoverAlbumErrorCallback implements RequestCallback {
	final DiscoverAblumActivity activity;

	DiscoverAlbumErrorCallback(DiscoverAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int resultType, Exception e) {
		ToastUtils.showNetworkError(this.activity.mActivity);
	}

	@Override
	public void onPostExecute(int resultType, JSONObject result) {
		this.activity.onPraiseResult(result);
	}

	@Override
	public void onPreExecute() {
	}
}
