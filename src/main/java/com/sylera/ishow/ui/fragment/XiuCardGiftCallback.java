/*
 * Request callback for gifting a show card. It shows loading before the request, hides it on error
 * or response, toasts on error, and passes a response to handleOrderResult as type 3.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.Toast;

import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONObject;

class XiuCardGiftCallback implements RequestCallback {
	final VipShopFragment vipShopFragment;

	XiuCardGiftCallback(final VipShopFragment vipShopFragment) {
		this.vipShopFragment = vipShopFragment;
	}

	@Override
	public void onError(int what, Exception exception) {
		Toast.makeText(vipShopFragment.getActivity(), "赠送秀卡失败", 300).show();
		vipShopFragment.hideLoading();
	}

	@Override
	public void onPostExecute(int what, JSONObject json) {
		vipShopFragment.hideLoading();
		// 3-赠送秀卡
		vipShopFragment.handleOrderResult(json, "赠送秀卡失败", "赠送秀卡成功", 3);
	}

	@Override
	public void onPreExecute() {
		vipShopFragment.showLoading();
	}
}
