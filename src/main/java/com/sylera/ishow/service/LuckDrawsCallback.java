/*
 * Parses a reply that holds two lucky-draw arrays into a map for the listener. parseLuckDraws
 * reads data.all and data.entity and converts each element to a LuckDraw with Gson. It stores the
 * two lists under the keys "all" and "entity" in one Map on the Result. A null response is passed
 * on as a Result with only the request code set, and the listener is called without a null check.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.sylera.ishow.bean.LuckDraw;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class LuckDrawsCallback extends AjaxCallback<JSONObject> {
	
	private final LoadCompleteListener listener;
	private final int requestCode;

	LuckDrawsCallback(int requestCode, LoadCompleteListener listener) {
		super();
		this.requestCode = requestCode;
		this.listener = listener;
	}
	
	public void parseLuckDraws(String tag, JSONObject responseJSON,AjaxStatus r) {
		Result<Map<String, List<LuckDraw>>> result = new Result<Map<String, List<LuckDraw>>>();
		result.setRequestCode(requestCode);
		if (responseJSON == null) {
			listener.loadComplete(result);
		} else {
			int errorCode = responseJSON.optInt("errorcode");
			result.setCode(errorCode);
			// For an errorcode other than 1, the method returns without calling the listener.
			if (errorCode == 1) {
				JSONObject dataJson = responseJSON.optJSONObject("data");
				JSONArray all = dataJson.optJSONArray("all");
				JSONArray entity = dataJson.optJSONArray("entity");
				List<LuckDraw> all_list = new ArrayList<LuckDraw>();
				List<LuckDraw> entity_list = new ArrayList<LuckDraw>();
				// Both keys are put whenever this branch completes, and an empty array gives an
				// empty list, so readers can fetch either key.
				Map<String,List<LuckDraw>> map = new HashMap<String,List<LuckDraw>>();
				
				for (int i = 0; i < all.length(); i++) {
					LuckDraw luckDraw = new Gson().fromJson(all.optJSONObject(i).toString(),
							LuckDraw.class);
					all_list.add(luckDraw);
				}
				for (int i = 0; i < entity.length(); i++) {
					LuckDraw luckDraw = new Gson().fromJson(entity.optJSONObject(i)
							.toString(), LuckDraw.class);
					entity_list.add(luckDraw);
				}
				map.put("all", all_list);
				map.put("entity", entity_list);
				result.setObject(map);
				listener.loadComplete(result);
			}
		}
	}

	@Override
	public void callback(String tag, JSONObject result, AjaxStatus r) {
		parseLuckDraws(tag, (JSONObject) result, r);
	}
}
