package com.sylera.ishow.ui;

import android.view.View;

/**
 * onAnimationCancel and onAnimationEnd both hide the top tip bar and close the notice popup. The
 * other two do nothing.
 */
class MultiRoomAnimationListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

	final MultiRoomActivity activity;
	
	MultiRoomAnimationListener(MultiRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

	}

	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
		activity.topTipContainer.setVisibility(View.GONE);
		activity.showNoticePopup(false);
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		activity.topTipContainer.setVisibility(View.GONE);
		activity.showNoticePopup(false);
	}

	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

	}
}
