/*
 * Loads gift-flower data in two steps. doInBackground takes the response JSON as its first
 * argument, checks it, and writes the parsed gifts, the selected gift and the link fields onto
 * DiscoverAblumActivity. onPostExecute then fills the gift dialog from those fields, but only when
 * the first step returned true rather than null.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.callback.AsyncLoader;
import com.sylera.ishow.util.GiftFlowerView;
import com.sylera.ishow.view.GiftFlowerDialog;

import org.json.JSONArray;
import org.json.JSONObject;

class GiftFlowerTaskCallback implements AsyncLoader {
	final DiscoverAblumActivity activity;

	GiftFlowerTaskCallback(DiscoverAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onError(Exception e) {
	}

	@Override
	public Object doInBackground(Object... data) {
		JSONObject object = (JSONObject) data[0];
		// Only errorcode 1 with a non-empty desc array goes on. Any other response returns null
		// and leaves the activity's fields unchanged.
		if (object.optInt("errorcode") != 1) {
			return null;
		}

		JSONArray desc = object.optJSONArray("desc");
		if (desc == null || desc.length() <= 0) {
			return null;
		}

		this.activity.albumId = object.optString("dou");
		JSONObject share = object.optJSONObject("gift");
		String shareUrl = share.optString("url");
		int shareDou = share.optInt("dou");
		String shareGName = share.optString("gname");
		String shareGId = share.optString("gid");
		GiftFlowerView maker = new GiftFlowerView(this.activity.mActivity);
		this.activity.giftFlowerList = maker.parseGiftFlowers(desc, shareUrl, shareDou, shareGName, shareGId);
		// get(0) needs parseGiftFlowers to return at least one entry. The first gift becomes both
		// the selected and the pending gift.
		this.activity.selectedGift = this.activity.giftFlowerList.get(0);
		this.activity.pendingGift = this.activity.selectedGift;

		this.activity.roomId = object.optString("link_title");
		this.activity.position = object.optInt("show_link");
		this.activity.activityUrl = object.optString("link_url");
		return true;
	}

	@Override
	public void onPostExecute(Object result) {
		if (result != null) {
			// The dialog is created on the first success and reused afterwards, with its contents
			// set again on each later load.
			if (this.activity.giftFlowerDialog == null) {
				this.activity.giftFlowerDialog = new GiftFlowerDialog(this.activity.mActivity);
			}

			this.activity.giftFlowerDialog.setActivityName(this.activity.position, new StringBuilder().append(this.activity.roomId).toString());
			this.activity.giftFlowerDialog.setGiftFlowerList(this.activity.giftFlowerList);
			this.activity.giftFlowerDialog.setFlowerPriceCount(new StringBuilder().append(this.activity.selectedGift.getFlower_price()).toString());
			this.activity.giftFlowerDialog.setUserDou(new StringBuilder().append(this.activity.albumId).toString());
			this.activity.giftFlowerDialog.setOnSelectedGiftFlowerDataListener(this.activity);
		}
	}
}
