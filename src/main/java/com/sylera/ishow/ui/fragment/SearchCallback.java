package com.sylera.ishow.ui.fragment;

/**
 * Implemented by the activity hosting SearchFragment, which picks it up in onAttach.
 */
public interface SearchCallback {

	public void onCancelSearchRecommend();
	
	public void onCancelSearchFollow();
	
	public void onSearchListScrolled();
}
