/*
 * Shows the target view when its animation starts and sets it to GONE when the animation ends, so
 * the view flown by GiftFlyAnimator disappears once its animation finishes; repeats are ignored.
 */
package com.g.a.liveroom;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener {
	final GiftFlyAnimator owner;
	private final View targetView;

	VisibilityAnimationListener(GiftFlyAnimator owner, View targetView) {
		this.owner = owner;
		this.targetView = targetView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		targetView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		targetView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
