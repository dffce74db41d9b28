// Stand-in for the pay SDK's internals: ends the first half of BaseActivity2's page flip by running the second half.
package com.talrinor.wepay.a.ui;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class RotateAnimationListener implements Animation.AnimationListener {
	final BaseActivity2 activity;
	private final ViewGroup fragmentGroup;
	private final boolean isForward;
	private final Fragment fragment;
	private final boolean reverse;
	private final float centerX;
	private final float centerY;

	RotateAnimationListener(BaseActivity2 activity, ViewGroup fragmentGroup, boolean isForward, Fragment fragment,
			boolean reverse, float centerX, float centerY) {
		this.activity = activity;
		this.fragmentGroup = fragmentGroup;
		this.isForward = isForward;
		this.fragment = fragment;
		this.reverse = reverse;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragmentGroup.post(new RotateRunnable(this, isForward, fragment, reverse, centerX, centerY, fragmentGroup));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
