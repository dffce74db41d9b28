/*
 * Copies three string entries from a reply's data object into a Map for the listener. callback
 * forwards to parseMap, which passes a null response on as a Result with only the request code.
 * For errorcode 1 it reads the keys "3", "2" and "1" into a HashMap and sets that map as the
 * Result's object.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ResultMapCallback extends AjaxCallback<JSONObject> {
	
	private final LoadCompleteListener listener;
	private final int requestCode;

	ResultMapCallback(int requestCode, LoadCompleteListener listener) {
		super();
		this.requestCode = requestCode;
		this.listener = listener;
	}
	
	public void parseMap(String tag, JSONObject responseJSON,AjaxStatus r) {
		Result<Map<String, String>> result = new Result<Map<String, String>>();
		result.setRequestCode(requestCode);
		if (responseJSON == null) {
			listener.loadComplete(result);
		} else {
			int errorCode = responseJSON.optInt("errorcode");
			result.setCode(errorCode);
			// Other errorcodes return without calling the listener, which is called unchecked on
			// the remaining paths.
			if (errorCode == 1) {
				Map<String, String> map = new HashMap<String, String>();
				JSONObject data = responseJSON.optJSONObject("data");
				// Without a data object the Result still arrives, holding an empty map.
				if (data != null) {
					// optString stores an empty string for a missing key, so all three keys are
					// present once data exists.
					map.put("3", data.optString("3"));
					map.put("2", data.optString("2"));
					map.put("1", data.optString("1"));
				}
				result.setObject(map);
				listener.loadComplete(result);
			}
		}
	}

	@Override
	public void callback(String tag, JSONObject result, AjaxStatus r) {
		parseMap(tag, (JSONObject) result, r);
	}
}
