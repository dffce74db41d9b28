/*
 * Request callback for the recommended-anchor list: a response is handed to ApiClient.execute and
 * parsed by RecommendParseRunnable, and a failure switches the activity to its retry view.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.callback.ApiClient;
import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONObject;

/**
 * 主播推荐回调监听
 */
class RecommendResponseListener implements RequestCallback {
	final RecommendMoreActivity activity;

	RecommendResponseListener(RecommendMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(int msgWhat, JSONObject response) {
		ApiClient.execute(new RecommendParseRunnable(this, response));
	}

	@Override
	public void onError(int msgWhat, Exception exception) {
		activity.showRetryView();
	}

}
