/*
 * Routes replies to the room chat fragment's action requests back to it: code 5 (one-click gift)
 * goes to handleGiftResult, code 4 (sun card poll) to handleSunCardResponse, and any error shows a
 * network toast.
 */
package com.sylera.ishow.ui.fragment;

import org.json.JSONObject;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

class GiftRequestCallback implements RequestCallback {

	final RoomChatFragment owner;

	GiftRequestCallback(final RoomChatFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onPreExecute() {
		// nothing to do
	}

	@Override
	public void onError(final int requestCode, final Exception e) {
		ToastUtils.showNetworkError(owner.activity);
	}

	@Override
	public void onPostExecute(final int requestCode, final JSONObject result) {
		if (requestCode == 5) {
			owner.handleGiftResult(result);
		} else if (requestCode == 4) {
			owner.handleSunCardResponse(result);
		}
	}
}
