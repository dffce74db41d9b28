package com.sylera.ishow.ui.fragment;

/**
 * Menu entry whose public fields are read directly by SlideMenuAdapter.
 */
class MenuItem2 {
	final SlideMenuFragment fragment;
	public String title;
	public int iconRes;

	public MenuItem2(SlideMenuFragment fragment, String title, int iconRes) {
		this.fragment = fragment;
		this.title = title;
		this.iconRes = iconRes;
	}
}
