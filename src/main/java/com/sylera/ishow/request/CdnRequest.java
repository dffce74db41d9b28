/*
 * Requests the CDN host list, and turns a successful reply's data into a CdnList with Gson.
 */
package com.sylera.ishow.request;

import com.google.gson.Gson;
import com.sylera.ishow.bean.CdnList;
import com.sylera.ishow.callback.RequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述：CDN地址列表 (do=getCdnList): data holds the suggested (sug) and backup (bak) hosts.
 */
public class CdnRequest extends BaseRequest {

	public void requestCdnList(int requestId, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "getCdnList");
		super.sendRequest(requestId, params, callback);
	}

	/** Null unless the reply has errorcode 1 and a data object. */
	public CdnList parseCdnList(JSONObject json) {
		JSONObject data = json.optJSONObject("data");
		// Both checks come before parsing, so Gson never sees a failed reply: errorcode 0 gives
		// null even when data is present.
		if (json.optInt("errorcode") != 1 || data == null) {
			return null;
		}
		// Gson maps the data object's keys onto CdnList's fields.
		return new Gson().fromJson(data.toString(), CdnList.class);
	}
}
