/*
 * Fetches the discovery page's index and its paged lists, both always under requestId 0.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;

/**
 * 描述：发现页。首页回复 data{top[], photo[]}；列表回复 data[]，每页 20 条。
 */
public class DiscoveryRequest extends BaseRequest {

	public void getDiscoveryIndex(RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getDiscoveryIndex");
		sendRequest(0, params, callback);
	}

	public void getDiscoveryList(RequestCallback callback, int page, int type) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getDiscoveryList");
		params.put("page", String.valueOf(page));
		// The page size is fixed at 20, matching the 20 items per page of the list reply; page is
		// the page number the caller tracks.
		params.put("num", "20");
		params.put("type", String.valueOf(type));
		sendRequest(0, params, callback);
	}
}
