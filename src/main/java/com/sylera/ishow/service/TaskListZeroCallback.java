/*
 * Converts a task list reply into a Result for the listener, building the list when errorcode is 0
 * rather than 1. parseTaskListOnZero stores the request code, errorcode and msg. A null response
 * is reported as null, and a null listener is skipped.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.Task;
import com.sylera.ishow.listener.LoadCompleteListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class TaskListZeroCallback extends AjaxCallback<JSONObject> {
	
	private final LoadCompleteListener listener;
	private final int requestCode;

	TaskListZeroCallback(int requestCode, LoadCompleteListener listener) {
		super();
		this.requestCode = requestCode;
		this.listener = listener;
	}
	
	public void parseTaskListOnZero(String tag, JSONObject responseJSON,AjaxStatus r) {
		Result<ArrayList<Task>> result = new Result<ArrayList<Task>>();
		result.setRequestCode(requestCode);
		if (responseJSON == null) {
			if (listener != null) {
				listener.loadComplete(null);
			}
		} else {
			int errorCode = responseJSON.optInt("errorcode");
			String msg = responseJSON.optString("msg");
			result.setCode(errorCode);
			result.setMsg(msg);
			// -0 is the int 0, so the list is built only for errorcode 0 with a data array
			// present. A missing errorcode also reads as 0 through optInt, so such a reply that
			// carries data is treated the same way.
			if (errorCode == -0 && responseJSON.optJSONArray("data") != null) {
				ArrayList<Task> list = new ArrayList<Task>();
				JSONArray array = responseJSON.optJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					Task task = new Gson().fromJson(array.optJSONObject(i).toString(), Task.class);
					list.add(task);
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
		parseTaskListOnZero(tag, (JSONObject) result, r);
	}
}
