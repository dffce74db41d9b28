/*
 * Runs when the top-menu hide animation finishes. It disables the three top menu entries so they
 * take no taps while hidden, and records on DiscoverAblumActivity that the menu is closed.
 */
package com.sylera.ishow.ui;

import android.view.animation.Animation;

class AnimationEndHideListener implements Animation.AnimationListener {
	final DiscoverAblumActivity activity;

	AnimationEndHideListener(DiscoverAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.topLiveroomLl.setEnabled(false);
		this.activity.topPersonWebLl.setEnabled(false);
		this.activity.llTopPersonAlbum.setEnabled(false);
		this.activity.menuClosed = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
