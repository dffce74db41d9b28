/*
 * Handles the reply to GiftManager.loadBags. It stores the bag JSON array under "bags_type",
 * rebuilds the last list in GiftCache.giftLists from it, then signals the manager's
 * callbackHandler.
 */
package com.sylera.ishow.util;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.sylera.ishow.bean.Gift;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BagHandler extends Handler {

	final GiftManager manager;

	BagHandler(GiftManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			JSONObject json = (JSONObject) msg.obj;
			json.optInt("totalCount");
			JSONArray bags = json.optJSONArray("data");
			manager.prefs.edit()
					.putString("bags_type", bags.toString()).commit();
			// The bag list always sits last in giftLists. For example, with three lists the last
			// is replaced and the size stays three. When giftLists is null or empty, nothing is
			// added.
			if (GiftCache.giftLists != null && GiftCache.giftLists.size() > 0) {
				GiftCache.giftLists.remove(GiftCache.giftLists.size() - 1);

				ArrayList<Gift> arrayList = new ArrayList<Gift>();
				if (bags != null && bags.length() > 0) {
					for (int index = 0; index < bags.length(); index++) {
						JSONObject gift = bags.optJSONObject(index);
						Gift gi = new Gson().fromJson(gift
								.toString(), Gift.class);
						arrayList.add(gi);
					}
				}
				GiftCache.giftLists.add(arrayList);
			}
			// Sends an empty what 0 after each bag reply, but only if a caller has set
			// callbackHandler.
			if (manager.callbackHandler != null) {
				manager.callbackHandler.sendEmptyMessage(0);
			}
			break;

		default:
			break;
		}

	}
}
