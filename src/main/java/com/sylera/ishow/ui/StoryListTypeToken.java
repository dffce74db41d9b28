/*
 * Subclassing TypeToken lets Gson read the List<DiscoveryBean> element type at runtime for
 * parsing.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.bean.DiscoveryBean;

import java.util.List;

class StoryListTypeToken extends com.google.gson.reflect.TypeToken<List<DiscoveryBean>> {
	
	final StoryLoadTask parent;

	StoryListTypeToken(StoryLoadTask task) {
		this.parent = task;
	}
}
