/*
 * Handles the nickname lookup for a friend's room number. A non-empty nickname opens the gift
 * confirmation for that room; an error or an empty result shows a user-not-found toast.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.Toast;

import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RoomCheckCallback implements RequestCallback {
	final VipShopFragment vipShopFragment;
	private final String roomId;

	RoomCheckCallback(final VipShopFragment vipShopFragment,
			String roomId) {
		this.vipShopFragment = vipShopFragment;
		this.roomId = roomId;
	}

	@Override
	public void onError(int what, Exception exception) {
		Toast.makeText(vipShopFragment.getActivity(), "此房间号用户不存在", 300).show();
	}

	@Override
	public void onPostExecute(int what, JSONObject json) {
		String nickName = "";
		// A missing data field throws JSONException, which is swallowed, so nickName stays empty
		// and the not-found toast is shown.
		try {
			nickName = (String) json.get("data");
		} catch (JSONException e) {
			// Ignored
		}
		if (!nickName.equals("")) {
			vipShopFragment.showGiftConfirm(nickName, roomId);
		} else {
			Toast.makeText(vipShopFragment.getActivity(), "此房间号用户不存在", 300)
					.show();
		}
	}

	@Override
	public void onPreExecute() {
	}
}
