package com.sylera.ishow.request;

import com.google.a.c.a_2;
import com.sylera.ishow.bean.Anchor;

import java.util.ArrayList;

/**
 * 描述：主播列表TypeToken
 */

class AnchorListToken extends a_2<ArrayList<Anchor>> {
	/**
	 * The concrete subclass keeps ArrayList<Anchor> readable at runtime through its generic
	 * superclass.
	 */
	final HomeRecommendApi owner;

	AnchorListToken(HomeRecommendApi owner) {
		this.owner = owner;
	}
}
