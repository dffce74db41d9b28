/*
 * Second stage of loading shop prices. doInBackground turns the response's data object into a
 * VipAndXiuCardPriceBean with Gson, and onPostExecute stores it on the fragment, fills the month
 * tabs, and sets the description and the right button for the current mode. Renewal wording
 * applies when is_use is 1, and the opening wording applies otherwise.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.VipAndXiuCardPriceBean;
import com.sylera.ishow.callback.AsyncLoader;

import org.json.JSONException;
import org.json.JSONObject;

class PriceResultCallback implements AsyncLoader {
	final PriceRequestCallback priceRequestCallback;

	PriceResultCallback(final PriceRequestCallback priceRequestCallback) {
		this.priceRequestCallback = priceRequestCallback;
	}


	@Override
	public Object doInBackground(Object... params) {
		JSONObject json = (JSONObject)params[0];
		// Stays null when data is missing, so onPostExecute does nothing, because null fails its
		// instanceof check.
		VipAndXiuCardPriceBean priceBean = null;
		try {
			JSONObject data = (JSONObject) json.get("data");
			Gson gson = new Gson();
			priceBean = gson.fromJson(data.toString(),
					VipAndXiuCardPriceBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return priceBean;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onError(Exception e) {
		// Ignored!
	}

	@Override
	public void onPostExecute(Object result) {
		if (result instanceof VipAndXiuCardPriceBean) {
			// Stored on the fragment so that showPayConfirm can later choose between renew and
			// open wording.
			priceRequestCallback.fragment.priceBean = (VipAndXiuCardPriceBean) result;
			// Shop 商铺展示
			if (priceRequestCallback.fragment.priceBean != null) {
				VipAndXiuCardPriceBean priceBean = priceRequestCallback.fragment.priceBean;
				// Relabels all four month tabs and rebuilds the fragment's prices list in tab
				// order.
				priceRequestCallback.fragment.showPrices(priceBean.getPrice());
			}
			// onCreateView leaves the description's visibility to the layout in show card mode;
			// here it is made visible in either mode once a bean arrives.
			priceRequestCallback.fragment.vipDescrip.setVisibility(View.VISIBLE);
			if (priceRequestCallback.fragment.mode == 1) {// 秀卡展示
				// isXiuCard is updated only in this show card branch; the VIP branch leaves it
				// unchanged.
				if (priceRequestCallback.fragment.priceBean.getIs_use() == 1) {
					priceRequestCallback.fragment.isXiuCard = true;
					priceRequestCallback.fragment.vipDescrip.setText("您的秀卡将在"
							+ priceRequestCallback.fragment.priceBean.getEndDay()
							+ "日到期");
					priceRequestCallback.fragment.funRight.setText("续费");
					priceRequestCallback.fragment.vipDescrip.setTextColor(priceRequestCallback.fragment.getColorRes(R.color.vip_xiu_card_des));
					priceRequestCallback.fragment.vipDescrip.setBackgroundResource(R.drawable.xiu_card_desrip_bg);
				} else {
					priceRequestCallback.fragment.isXiuCard = false;
					priceRequestCallback.fragment.funRight.setText("开通");
					priceRequestCallback.fragment.vipDescrip
							.setText("实用特权,每月获取21000财富经验,升级飞一般!");
					priceRequestCallback.fragment.vipDescrip.setTextColor(priceRequestCallback.fragment.getColorRes(R.color.vip_shop_text));
				}
			} else { // Vip展示
				if (priceRequestCallback.fragment.priceBean.getIs_use() == 1) {
					priceRequestCallback.fragment.vipDescrip.setText("您的VIP将在"
							+ priceRequestCallback.fragment.priceBean.getEndDay()+ "日到期");
					priceRequestCallback.fragment.funRight.setText("续费");
					priceRequestCallback.fragment.vipDescrip.setTextColor(priceRequestCallback.fragment.getColorRes(R.color.vip_xiu_card_des));
					priceRequestCallback.fragment.vipDescrip.setBackgroundResource(R.drawable.xiu_card_desrip_bg);
				} else {
					// The opening branches set text and colour but keep whatever background the
					// description already has.
					priceRequestCallback.fragment.vipDescrip.setTextColor(priceRequestCallback.fragment.getColorRes(R.color.vip_shop_text));
					priceRequestCallback.fragment.funRight.setText("开通");
					priceRequestCallback.fragment.vipDescrip.setText("VIP会员专享特权");
				}
			}
		}
	}
}
