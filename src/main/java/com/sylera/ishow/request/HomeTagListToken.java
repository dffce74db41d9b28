/*
 * Gson type token that captures ArrayList<HomeTag> as a generic type for deserializing home tag
 * lists.
 */
package com.sylera.ishow.request;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.HomeTag;

import java.util.ArrayList;

/**
 * 描述：UI首页标签列表TypeToken
 */

class HomeTagListToken extends TypeToken<ArrayList<HomeTag>> {
	final HomeRecommendApi owner;

	HomeTagListToken(HomeRecommendApi owner) {
		this.owner = owner;
	}
}
