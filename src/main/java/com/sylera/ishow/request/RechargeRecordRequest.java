/*
 * Fetches recharge records page by page and parses the data array into BillRecharge items.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.bean.BillRecharge;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.MiscUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RechargeRecordRequest extends BaseRequest {

	public List<BillRecharge> parseRechargeList(final JSONObject jo) {
		final List<BillRecharge> data = JsonUtil.parseList(
				MiscUtils.removeSpecialChars(jo.optJSONArray("data").toString()), BillRecharge.class);
		return data;
	}

	public void getRechargeList(final String ymd, final String page, final String pagination,
			final RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "myRechargeList");
		params.put("ym", ymd);
		params.put("page", page);
		params.put("num", pagination);
		// The ymd argument is sent as "ym", and the request id is always 1.
		sendRequest(1, params, callback);
	}
}
