/*
 * Parses the data array of a response into Song beans with Gson and sends them to a Handler.
 * callback forwards to handleResponse.
 */
package com.sylera.ishow.service;

import android.os.Handler;

import com.sylera.ishow.bean.Song;

import org.json.JSONArray;
import org.json.JSONObject;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;

@SuppressWarnings("serial")
class SongListCallback extends AjaxCallback<JSONObject> {
	private final Handler handler;

	SongListCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	public void handleResponse(String methodName, JSONObject result, AjaxStatus status) {
		// A null body is treated as errorcode 0, so it takes the -1 path below.
		int errorcode = result != null ? result.optInt("errorcode", 0) : 0;
		if (errorcode == 1) {
			JSONArray list = result.optJSONArray("data");
			if (list != null) {
				// There are three outcomes: what 0 with the list when songs exist, an empty what 1
				// when errorcode is 1 but the array is empty, and an empty what -1 for a missing
				// array or any failure.
				if (list.length() > 0) {
					java.util.ArrayList<Song> songs = new java.util.ArrayList<Song>();
					for (int i = 0; i < list.length(); i++) {
						JSONObject song = list.optJSONObject(i);
						songs.add((Song) new Gson()
								.fromJson(song.toString(),Song.class));
						}
					handler.sendMessage(handler.obtainMessage(0, songs));
				} else {
					handler.sendEmptyMessage(1);
					}
			} else {
				handler.sendEmptyMessage(-1);
				}
		} else {
			handler.sendEmptyMessage(-1);
			}
	}

	@Override
	public void callback(String methodName, JSONObject result, AjaxStatus status) {
		handleResponse(methodName, (JSONObject) result, status);
	}
}
