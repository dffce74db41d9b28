/*
 * Routes the outcome of requests made from AlbumActivity. A successful result is dispatched by its
 * result type to one of the activity's handlers. Any failure shows the shared network-error toast
 * on the activity's mActivity.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

class AlbumTaskCallback implements RequestCallback {
	final AlbumActivity activity;

	AlbumTaskCallback(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute(int resultType, JSONObject result) {
		// The result type chooses the handler; unknown types are ignored.
		switch (resultType) {
			case 111:
				this.activity.onPraiseResult(result);
				break;
			case 222:
				this.activity.onUnpraiseResult(result);
				break;
			case 333:
				this.activity.handleFlowerResult(result);
				break;
			case 440:
				this.activity.onPhotosLoaded(result);
				break;
			case 444:
				this.activity.showGiftFlowers(result);
		}

	}

	@Override
	public void onError(int resultType, Exception e) {
		// Every result type and every exception leads to the same toast, with no retry.
		ToastUtils.showNetworkError(this.activity.mActivity);
	}
}
