/*
 * Parses a JSON reply into Anchor beans inside a Result that carries both the caller's requestCode
 * and the errorcode. callback forwards to handleResponse. A null reply is reported as null,
 * errorcode 1 delivers the list, and any other errorcode leaves the listener uncalled.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可以接收请求代表码回调
 * 
 */
class AnchorListWithRequestHandler extends AjaxCallback<JSONObject> {

	private final LoadCompleteListener listener;
	private final int requestCode;

	AnchorListWithRequestHandler(LoadCompleteListener listener,
			int requestCode) {
		super();
		this.listener = listener;
		this.requestCode = requestCode;
	}

	public void handleResponse(String tag, JSONObject response, AjaxStatus status) {
		if (response == null) {
			listener.loadComplete(null);
		} else {
			Anchor anchor;
			// Holds the whole Result despite its name; the requestCode is set before parsing, so
			// every delivered Result carries it.
			Result anchors = new Result();
			anchors.setRequestCode(requestCode);
			int errorcode = response.optInt("errorcode", 0);
			if (errorcode == 1) {
				// Built before the array checks, so a success reply always carries a list, which
				// is empty when "data" is missing or empty.
				ArrayList datas = new ArrayList();
				JSONArray array = response.optJSONArray("data");
				if (array != null) {
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); ++i) {
							JSONObject jobj = array.optJSONObject(i);
							anchor = (Anchor) new Gson().fromJson(jobj.toString(),
									Anchor.class);
							datas.add(anchor);
						}
					}
				}
				anchors.setCode(errorcode);
				anchors.setObject(datas);
				listener.loadComplete(anchors);
			}
		}
	}

	@Override
	public void callback(String tag, JSONObject response, AjaxStatus status) {
		handleResponse(tag, (JSONObject) response, status);
	}

}
