/*
 * Attached by showAnchorInfo to the header's slide-in animation. When that animation ends, it
 * starts the download of the current anchor's room image and hands itself to RoomImageCallback, so
 * the callback can reach the fragment.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.view.animation.Animation;

class RoomImageAnimationListener implements Animation.AnimationListener {
	final ShakeFragment fragment;
	RoomImageAnimationListener(ShakeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The listener stays on headerShowAnim after later shakes, so anchor can be null here
		// until the next result arrives. In that case only the loading indicator is hidden.
		if (fragment.anchor != null) {
			fragment.api.ajax(fragment.anchor.getRoom_img(), Bitmap.class,new RoomImageCallback(this));
		} else {
			fragment.hideLoading();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
