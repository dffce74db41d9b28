/*
 * Counterpart of the hide listener: once the show animation ends, it re-enables the three top menu
 * entries and clears menuClosed. Taps are therefore accepted only after the menu is fully in
 * place.
 */
package com.sylera.ishow.ui;

import android.view.animation.Animation;

class AnimationEndShowListener implements Animation.AnimationListener {
	final DiscoverAblumActivity activity;

	AnimationEndShowListener(DiscoverAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.topLiveroomLl.setEnabled(true);
		this.activity.topPersonWebLl.setEnabled(true);
		this.activity.llTopPersonAlbum.setEnabled(true);
		this.activity.menuClosed = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
