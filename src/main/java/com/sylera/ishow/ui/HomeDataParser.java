/*
 * Static-only helper; the private constructor keeps it from being instantiated.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Parses the home page's list replies.
 */
final class HomeDataParser {

	private HomeDataParser() {
	}

	/**
	 * The anchors in data of a getRecommendLabel reply (empty when data is); null unless errorcode
	 * is 1, which the callers treat as a failed load.
	 */
	static Result<ArrayList<Anchor>> getRecommendMore(JSONObject json) {
		if (json == null || json.optInt("errorcode") != 1) {
			return null;
		}
		// A parse that yields null becomes an empty list, so the caller of a successful reply
		// never gets null data. An empty data string, for example, gives a Result holding an empty
		// list.
		ArrayList<Anchor> anchors = JsonUtil.parseList(json.optString("data"), Anchor.class);
		return new Result<ArrayList<Anchor>>(1, anchors == null ? new ArrayList<Anchor>() : anchors);
	}
}
