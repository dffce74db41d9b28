/*
 * Turns a lucky-draw list reply into a Result<List<LuckDraw>> for the listener. callback forwards
 * to parseLuckDrawList. For errorcode 1 it converts each element of the data array into a LuckDraw
 * with Gson and sets the code and the list on the Result. The listener is called on every path
 * without a null check, so it must be non-null.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.sylera.ishow.bean.LuckDraw;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class LuckDrawListCallback extends AjaxCallback<JSONObject> {
	
	private final LoadCompleteListener listener;
	private final int requestCode;

	LuckDrawListCallback(int requestCode, LoadCompleteListener listener) {
		super();
		this.requestCode = requestCode;
		this.listener = listener;
	}
	
	public void parseLuckDrawList(String tag, JSONObject responseJSON,AjaxStatus r) {
		Result<List<LuckDraw>> result = new Result<List<LuckDraw>>();
		result.setRequestCode(requestCode);
		// A null response still yields a Result carrying only the request code, unlike the null
		// sent for an errorcode other than 1.
		if (responseJSON == null) {
			listener.loadComplete(result);
		} else {
			int errorCode = responseJSON.optInt("errorcode");
			// Only errorcode 1 carries the parsed list; any other code reaches the listener as
			// null, which LuckyHistoryActivity shows as a failed load.
			if (errorCode == 1) {
				List<LuckDraw> list = new ArrayList<LuckDraw>();
				JSONArray jsonArray = responseJSON.optJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					LuckDraw luckDraw = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), LuckDraw.class);
					list.add(luckDraw);
				}
				// The code is set on the Result only in this branch, after the list is built.
				result.setCode(errorCode);
				result.setObject(list);
				listener.loadComplete(result);
			} else {
				listener.loadComplete(null);
			}
		}
	}

	@Override
	public void callback(String tag, JSONObject result, AjaxStatus r) {
		parseLuckDrawList(tag, (JSONObject) result, r);
	}
}
