/*
 * Request callback that passes every successful result, whatever its type, to onGiftFlowerResult
 * on DiscoverAblumActivity. Failures show the network-error toast, and nothing happens before the
 * request starts.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

class DiscoverAlbumCommentCallback implements RequestCallback {
	final DiscoverAblumActivity activity;

	DiscoverAlbumCommentCallback(DiscoverAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute(int resultType, JSONObject result) {
		this.activity.onGiftFlowerResult(result);
	}

	@Override
	public void onError(int resultType, Exception e) {
		ToastUtils.showNetworkError(this.activity.mActivity);
	}
}
