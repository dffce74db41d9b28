/*
 * Merges a server list of gift shapes into the cached "gifts_shape" JSON object, keyed by pic_key.
 */
package com.sylera.ishow.util;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftShapeHandler extends Handler {

	final GiftManager manager;

	GiftShapeHandler(GiftManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			// A what 0 message must carry a JSONArray. Other what values are ignored.
			JSONArray shpes = (JSONArray) msg.obj;
			String gifts = manager.prefs.getString("gifts_shape", "");

			try {
				// An empty or malformed cached string throws here, and nothing is merged.
				JSONObject giftsObj = new JSONObject(gifts);
				boolean changed = false;
				int index = 0;
				int len = shpes.length();
				// 新上线的样式加入本地缓存，已下线的样式从缓存中移除
				for (; index < len; index++) {
					JSONObject json = shpes.optJSONObject(index);
					String pic_key = json.optString("pic_key");
					int online = json.optInt("online");
					// An unknown key is added, with gid set, only when online is 1. A known key is
					// removed only when online is -1. Any other online value leaves the cache as
					// it is.
					if (!giftsObj.has(pic_key)) {
						if (online == 1) {
							changed = true;
							json.put("gid", pic_key);
							giftsObj.put(pic_key, json);
							manager.preloadImage(pic_key);
						}
					} else {
						if (online == -1) {
							// A removal sets the flag, so the trimmed object is saved to prefs.
							changed = true;
							giftsObj.remove(pic_key);
							if (manager.giftIcons != null) {
								manager.giftIcons.remove(pic_key);
							}
						}
					}

					// changed is never reset, so after the first change the object and
					// patternIndex are saved again for every later element.
					if (changed) {
						manager.prefs
								.edit()
								.putString("gifts_shape",
										giftsObj.toString()).commit();
						manager.prefs
								.edit()
								.putInt("pattern",
										manager.patternIndex).commit();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}
}
