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
		// The result type chooses the handler; unknown types go straight to the refresh check.
		switch (resultType) {
			case 111:
				this.activity.handleResult111(result);
				break;
			case 222:
				this.activity.handleResult222(result);
				break;
			case 333:
				this.activity.handleResult333(result);
				break;
			case 440:
				this.activity.handleResult440(result);
				break;
			case 444:
				this.activity.handleResult444(result);
		}

		// The adapter is refilled only while needRefresh is set, whatever the result type.
		if (this.activity.needRefresh) {
			this.activity.adapter.setData(this.activity.dataList);
		}
	}

	@Override
	public void onError(int resultType, Exception e) {
		ToastUtils.showNetworkError(this.activity.mActivity);
	}
}
