package com.sylera.ishow.ui;

import android.view.animation.Animation;

class AlbumAnimEndListener implements Animation.AnimationListener {

	final AlbumActivity activity;
	
	AlbumAnimEndListener(AlbumActivity activity) {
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
		// The menu buttons and menuShown are released only at the end, so no new animation can
		// start midway.
		activity.liveRoomLayout.setEnabled(true);
		activity.personWebLayout.setEnabled(true);
		activity.menuShown = false;
	}

}
