/*
 * A request callback for the multi-room activity that acts only on result code 110. Errors,
 * pre-execute and other codes are ignored.
 */
package com.sylera.ishow.ui;

import org.json.JSONObject;

import com.sylera.ishow.callback.RequestCallback;

class MultiRoomCallback implements RequestCallback {
	final MultiRoomActivity activity;

	MultiRoomCallback(MultiRoomActivity activity) {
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
		switch (resultCode) {
		case 110:
			// The false flag is what separates this call from MultiRoomInfoCallback, which passes
			// true to the same method.
			activity.handleRoomData(json, false);
      break;
		default:
			break;
		}
	}
}
