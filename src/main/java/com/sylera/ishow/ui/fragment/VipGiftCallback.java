/*
 * Request callback for gifting VIP. A loading indicator is shown before the request and hidden on
 * both error and response, and a response goes to handleOrderResult as type 1 with the VIP gift
 * toast texts.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.Toast;

import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONObject;

class VipGiftCallback implements RequestCallback {
	final VipShopFragment vipShopFragment;

	VipGiftCallback(final VipShopFragment vipShopFragment) {
		this.vipShopFragment = vipShopFragment;
	}

	@Override
	public void onError(int what, Exception exception) {
		vipShopFragment.hideLoading();
		Toast.makeText(vipShopFragment.getActivity(), "赠送VIP失败", 300).show();
	}

	@Override
	public void onPostExecute(int what, JSONObject json) {
		vipShopFragment.hideLoading();
		// 1-赠送VIP
		vipShopFragment.handleOrderResult(json, "赠送VIP失败", "赠送VIP成功", 1);
	}

	@Override
	public void onPreExecute() {
		vipShopFragment.showLoading();
	}
}
