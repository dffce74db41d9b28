/*
 * Forwards taps on the video container to the callback set with setClickCallback; with none set, a
 * tap does nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class VideoClickListener implements View.OnClickListener {

	private final VideoFragment owner;

	VideoClickListener(VideoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.clickCallback != null) {
			owner.clickCallback.onVideoClick();
		}
	}

}
