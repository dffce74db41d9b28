/*
 * Asks for one page of the user's coin spending in a month, and parses the reply's data array into
 * BillCoast records.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.bean.BillCoast;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：豆消费记录的接口请求类
 */
public class ConsumeRequest extends BaseRequest {

	public void getMyConsume(final String ym, final int page, final int num, final RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "myConsumeList");
		params.put("ym", ym);
		params.put("page", String.valueOf(page));
		// ym passes through unchanged; page and num become decimal strings.
		params.put("num", String.valueOf(num));
		// requestId is always 1 here, so the callback tells this reply apart by that id.
		sendRequest(1, params, callback);
	}

	/** Null when the reply has no data array. */
	public List<BillCoast> parseBillCostList(final JSONObject jo) {
		JSONArray array = jo.optJSONArray("data");
		return array == null ? null : JsonUtil.parseList(array.toString(), BillCoast.class);
	}
}
