/*
 * Activity callbacks that SearchFragment uses for cancel clicks and for touch scrolling of its
 * results.
 */
package com.sylera.ishow.ui.fragment;

public interface SearchCallback {

	public void onCancelRecommend();
	
	public void onCancelFollow();
	
	public void onListScrolling();
}
