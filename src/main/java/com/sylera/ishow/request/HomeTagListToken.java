package com.sylera.ishow.request;

import com.google.a.c.a_2;
import com.sylera.ishow.bean.HomeTag;

import java.util.ArrayList;

/**
 * 描述：UI首页标签列表TypeToken
 */

class HomeTagListToken extends a_2<ArrayList<HomeTag>> {
	/**
	 * The concrete subclass keeps ArrayList<HomeTag> readable at runtime through its generic
	 * superclass.
	 */
	final HomeRecommendApi owner;

	HomeTagListToken(HomeRecommendApi owner) {
		this.owner = owner;
	}
}
