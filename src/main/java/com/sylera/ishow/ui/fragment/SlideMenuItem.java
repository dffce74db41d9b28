/*
 * Holds one slide-menu entry's title and icon resource id, together with the SlideMenuFragment it
 * was built with.
 */
package com.sylera.ishow.ui.fragment;

/**
 * Menu entry whose public fields are read directly by SlideMenuAdapter.
 */
class SlideMenuItem {
	final SlideMenuFragment fragment;
	public String title;
	public int iconRes;

	public SlideMenuItem(SlideMenuFragment fragment, String title, int iconRes) {
		this.fragment = fragment;
		this.title = title;
		this.iconRes = iconRes;
	}
}
