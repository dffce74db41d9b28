/*
 * When the top menu's slide-in animation ends, re-enables the back and more-info controls on
 * DiscoverAblumActivity, reached through the tap listener's adapter.
 */
package com.sylera.ishow.ui;

import android.view.animation.Animation;

class PhotoTapAnimationListener implements Animation.AnimationListener {
	final PhotoTapListener tapListener;

	PhotoTapAnimationListener(PhotoTapListener tapListener) {
		this.tapListener = tapListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.tapListener.adapter.activity.lLayoutBack.setEnabled(true);
		this.tapListener.adapter.activity.moreInfoLl.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
