/*
 * Request callback for the payment page in which every hook is empty: pre-execute, results and
 * errors for any request code are all ignored.
 */
package com.sylera.ishow.ui;

import org.json.JSONObject;

import com.sylera.ishow.callback.RequestCallback;

class PayWebViewCallback implements RequestCallback {

	final PayWebViewActivity activity;

	PayWebViewCallback(PayWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(int requestCode, JSONObject json) {
	}

	@Override
	public void onError(int requestCode, Exception e) {

	}
}
