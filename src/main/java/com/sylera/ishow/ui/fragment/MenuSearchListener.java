/*
 * Callbacks for search UI events; ShakeFragment requires its hosting activity to implement them.
 */
package com.sylera.ishow.ui.fragment;

public interface MenuSearchListener {
	public abstract void onSearchShow();
	public abstract void onSearchFocus();
}
