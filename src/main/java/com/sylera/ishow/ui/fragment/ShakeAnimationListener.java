/*
 * Drives the screen transition of a shake by listening to headerHideAnim. When the header starts
 * sliding out, it hides the previous room image and slides the footer down. When the header is
 * fully out, it shows loading if no anchor has arrived yet and slides both bars back in. All four
 * animations are the shared instances built by initAnimations.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

class ShakeAnimationListener implements Animation.AnimationListener {
	final ShakeFragment fragment;

	ShakeAnimationListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// If the random-anchor request finished during the 500 ms slide-out, anchor is already set
		// and loading is skipped. The indicator is also skipped once the fragment is no longer
		// added.
		if (fragment.anchor == null && fragment.isAdded())
			fragment.showLoading();
		fragment.footerLayout.startAnimation(fragment.footerShowAnim);
		fragment.headerLayout.startAnimation(fragment.headerShowAnim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.printLayout.setVisibility(View.GONE);
		fragment.printImageBg.setVisibility(View.GONE);
		fragment.footerLayout.startAnimation(fragment.footerHideAnim);
	}
}
