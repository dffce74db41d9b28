/*
 * Forwards every response, whatever its result code, to the room activity's handleRoomData with
 * true, while MultiRoomCallback passes false for code 110. Errors and pre-execute are ignored.
 */
package com.sylera.ishow.ui;

import org.json.JSONObject;

import com.sylera.ishow.callback.RequestCallback;

class MultiRoomInfoCallback implements RequestCallback {
	final MultiRoomActivity activity;

	MultiRoomInfoCallback(MultiRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int requestCode, Exception exp) {

	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(int resultCode, JSONObject json) {
		json.optJSONObject("data");
		activity.handleRoomData(json, true);
	}
}
