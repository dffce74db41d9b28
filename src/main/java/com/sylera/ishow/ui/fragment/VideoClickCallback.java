/*
 * Lets the host react to taps on the video area; VideoClickListener calls it.
 */
package com.sylera.ishow.ui.fragment;

public interface VideoClickCallback {
	void onVideoClick();
}
