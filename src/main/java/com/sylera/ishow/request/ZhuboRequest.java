/*
 * Sends the anchor settlement calls: getZbDeal for the current settlement, and getZbDealList with
 * the page number as a string.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;

/**
 * 描述：主播结算请求: the current settlement and its history by page.
 */
public class ZhuboRequest extends BaseRequest {

	public void requestDeal(int requestId, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getZbDeal");
		super.sendRequest(requestId, params, callback);
	}

	public void requestDealList(int requestId, RequestCallback callback, int page) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getZbDealList");
		// page is put as its decimal string, so 2 becomes "2".
		params.put("page", String.valueOf(page));
		super.sendRequest(requestId, params, callback);
	}
}
