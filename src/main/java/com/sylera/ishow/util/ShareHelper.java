/*
 * Builds a map from each of the three platform keys to its share texts and images, parsed from the
 * live-room share JSON kept by HXPreferenceUtils.
 */
package com.sylera.ishow.util;

import com.easemob.applib.utils.HXPreferenceUtils;
import com.google.gson.Gson;
import com.sylera.ishow.bean.ShareDataBean;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The share texts and images of each platform ("qq", "weibo", "weixin"), read from the stored share
 * config, where each platform's object holds img_live, img_task, msg_live and msg_task. A platform
 * the config lacks gets an empty entry.
 */
public class ShareHelper {

	private static final String[] PLATFORMS = { "qq", "weibo", "weixin" };

	public static HashMap<String, ShareDataBean> getShareData() {
		JSONObject config = null;
		// An unreadable or missing config leaves config null, and every platform then gets a blank
		// ShareDataBean instead of the call failing.
		try {
			config = new JSONObject(HXPreferenceUtils.getInstance().getLiveRoomShare());
		} catch (Exception e) {
		}
		HashMap<String, ShareDataBean> data = new HashMap<String, ShareDataBean>();
		for (String platform : PLATFORMS) {
			JSONObject json = config == null ? null : config.optJSONObject(platform);
			// Gson maps the platform object's fields onto ShareDataBean; the map always holds all
			// three keys and never a null value.
			data.put(platform, json == null ? new ShareDataBean()
					: new Gson().fromJson(json.toString(), ShareDataBean.class));
		}
		return data;
	}
}
