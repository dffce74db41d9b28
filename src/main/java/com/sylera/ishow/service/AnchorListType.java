package com.sylera.ishow.service;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.Anchor;

import java.util.ArrayList;

/**
 * Subclassing TypeToken keeps ArrayList<Anchor> for Gson at runtime; outer is only stored.
 */
class AnchorListType extends TypeToken<ArrayList<Anchor>> {

	final AnchorTaskListener outer;
	
	AnchorListType(AnchorTaskListener outer) {
		this.outer = outer;
	}
}
