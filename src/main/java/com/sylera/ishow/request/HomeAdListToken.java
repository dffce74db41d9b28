/*
 * Gson type token that captures ArrayList<HomeAd> as a generic type for deserializing home ad
 * lists.
 */
package com.sylera.ishow.request;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.HomeAd;

import java.util.ArrayList;

/**
 * 描述：UI首页活动列表TypeToken
 */

class HomeAdListToken extends TypeToken<ArrayList<HomeAd>> {
	final HomeRecommendApi owner;

	HomeAdListToken(HomeRecommendApi owner) {
		this.owner = owner;
	}
}
