/*
 * Converts a prop-info list reply into a Result for the listener. callback forwards to
 * parsePropInfoList, which tags a Result with the request code and errorcode. For code 1 it turns
 * each element of the data array into a PropInfo with Gson. A null response is reported as null,
 * and each listener call is skipped when the listener is null.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.sylera.ishow.bean.PropInfo;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class PropInfoListCallback extends AjaxCallback<JSONObject> {
	
	private final LoadCompleteListener listener;
	private final int requestCode;

	PropInfoListCallback(int requestCode, LoadCompleteListener listener) {
		super();
		this.requestCode = requestCode;
		this.listener = listener;
	}
	
	public void parsePropInfoList(String tag, JSONObject responseJSON,AjaxStatus r) {
		Result<ArrayList<PropInfo>> result = new Result<ArrayList<PropInfo>>();
		result.setRequestCode(requestCode);
		if (responseJSON == null) {
			if (listener != null) {
				listener.loadComplete(null);
			}
		} else {
			int errorCode = responseJSON.optInt("errorcode");
			result.setCode(errorCode);
			// Other errorcodes still reach the listener as a Result with the code set and no list.
			if (errorCode == 1) {
				ArrayList<PropInfo> list = new ArrayList<PropInfo>();
				JSONArray array = responseJSON.optJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					PropInfo propInfo = new Gson().fromJson(array.optJSONObject(i).toString(), PropInfo.class);
					list.add(propInfo);
				}
				result.setObject(list);
			}
			if (listener != null) {
				listener.loadComplete(result);
			}
		}		
	}

	@Override
	public void callback(String tag, JSONObject result, AjaxStatus r) {
		parsePropInfoList(tag, (JSONObject)result, r);
	}
}
