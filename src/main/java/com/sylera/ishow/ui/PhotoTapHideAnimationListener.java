/*
 * Animation listener that reaches the activity through the PhotoTapListener's adapter; only the
 * end of the animation is handled.
 */
package com.sylera.ishow.ui;

import android.view.animation.Animation;

/** While the top bar is slid out, its back and more-info buttons take no clicks. */
class PhotoTapHideAnimationListener implements Animation.AnimationListener {
	final PhotoTapListener tapListener;

	PhotoTapHideAnimationListener(PhotoTapListener tapListener) {
		this.tapListener = tapListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Disabled at the end, not at the start, so the buttons still take clicks while the bar is
		// sliding out.
		this.tapListener.adapter.activity.lLayoutBack.setEnabled(false);
		this.tapListener.adapter.activity.moreInfoLl.setEnabled(false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
