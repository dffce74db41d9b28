/*
 * First stage of loading shop prices. Errors are ignored, and a response JSON is handed to
 * ApiClient together with a PriceResultCallback, whose doInBackground expects it as its first
 * parameter.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.callback.ApiClient;
import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONObject;

class PriceRequestCallback implements RequestCallback {
	final VipShopFragment fragment;

	PriceRequestCallback(final VipShopFragment vipShopFragment) {
		this.fragment = vipShopFragment;
	}

	@Override
	public void onError(int what, Exception exception) {
	}

	@Override
	public void onPostExecute(int what, JSONObject json) {
		ApiClient.execute(new PriceResultCallback(this), json);
	}

	@Override
	public void onPreExecute() {
	}
}
