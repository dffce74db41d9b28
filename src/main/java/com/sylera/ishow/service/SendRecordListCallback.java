/*
 * Converts a list of send records into SendRecord beans, each with a nested Anchor, and reports
 * them with the errorcode to a LoadCompleteListener. callback forwards to handleResponse. Only a
 * null body reports null; every other reply, success or not, yields a Result.
 */
package com.sylera.ishow.service;

import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SendRecord;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONArray;
import org.json.JSONObject;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

@SuppressWarnings("serial")
class SendRecordListCallback extends AjaxCallback<JSONObject> {
	private final LoadCompleteListener listener;

	SendRecordListCallback(LoadCompleteListener listener) {
		super();
		this.listener = listener;
	}

	public void handleResponse(String methodName, JSONObject result, AjaxStatus status) {
		Result result2 = new Result();
		if (result == null) {
			listener.loadComplete(null);
			return;
		}
		java.util.ArrayList<SendRecord> record_list = new java.util.ArrayList<SendRecord>();
		int errorcode = result.optInt("errorcode", 0);
		// The data array is parsed whatever errorcode says, and a missing or empty array leaves
		// the list empty, so callers must check the code.
		JSONArray list = result.optJSONArray("data");
		if (list != null && list.length() > 0) {
			for (int i = 0; i < list.length(); i++) {
				JSONObject record = list.optJSONObject(i);
				// Each flat row is split: gid, dou, gname, amount and time go to the SendRecord,
				// and the remaining user and room fields go to a new Anchor attached to it.
				SendRecord sendRecord = new SendRecord();

				sendRecord.setGid(record.optString("gid"));
				sendRecord.setDou(record.optString("dou"));
				sendRecord.setGname(record.optString("gname"));
				sendRecord.setAmount(record.optString("amount"));
				sendRecord.setTime(record.optString("time"));

				Anchor anchor = new Anchor();
				anchor.setNickname(record.optString("nickname"));
				anchor.setRoom_img(record.optString("room_img"));
				anchor.setRoomid(record.optString("roomid"));
				anchor.setUser_id(record.optString("user_id"));
				anchor.setGrade(record.optString("grade"));

				// Missing strings read as empty and missing ints as 0, so incomplete rows still
				// produce records.
				anchor.setToken(record.optString("token"));
				anchor.setIsonline(record.optInt("isonline"));
				anchor.setCount(record.optInt("count"));

				anchor.setUrl(record.optString("url"));
				sendRecord.setAnchor(anchor);

				record_list.add(sendRecord);
			}
		}
		result2.setCode(errorcode);
		result2.setObject(record_list);
		listener.loadComplete(result2);
	}

	@Override
	public void callback(String methodName, JSONObject result, AjaxStatus status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
