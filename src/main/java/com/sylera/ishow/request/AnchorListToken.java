/*
 * Gson type token that captures ArrayList<Anchor> as a generic type for deserializing anchor
 * lists.
 */
package com.sylera.ishow.request;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.Anchor;

import java.util.ArrayList;

/**
 * 描述：主播列表TypeToken
 */

class AnchorListToken extends TypeToken<ArrayList<Anchor>> {
	final HomeRecommendApi owner;

	AnchorListToken(HomeRecommendApi owner) {
		this.owner = owner;
	}
}
