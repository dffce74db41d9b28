/*
 * Animation listener that acts only when the slide-in ends; start and repeat do nothing.
 */
package com.sylera.ishow.ui;

import android.view.animation.Animation;

/** Once the top menu has slid in, its three buttons work again and menuShown goes back to false. */
class MenuShowAnimationListener implements Animation.AnimationListener {
	final WaterfallAlbumActivity activity;

	MenuShowAnimationListener(WaterfallAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The buttons are re-enabled at the end of the animation, not at its start, so they take
		// no clicks while the menu is still moving.
		activity.topLiveRoomLayout.setEnabled(true);
		activity.personWebLayout.setEnabled(true);
		activity.personAlbumLayout.setEnabled(true);
		activity.menuShown = false;
	}
}
