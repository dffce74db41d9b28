/*
 * Toggles the photo viewer's top and bottom bars on each photo tap. It loads the four slide
 * animations and attaches end listeners to the two top ones. It then flips menuOpen and plays the
 * out or in animations to match.
 */
package com.sylera.ishow.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sylera.ishow.R;

class PhotoTapListener implements com.zf.myandroidtest_85_photoview.photoview.OnPhotoTapListener {
	final PhotoPagerAdapter adapter;

	PhotoTapListener(PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		Animation topIn = AnimationUtils.loadAnimation(this.adapter.context, R.anim.top_in);
		topIn.setAnimationListener(new PhotoTapAnimationListener(this));

		Animation topOut = AnimationUtils.loadAnimation(this.adapter.context, R.anim.top_out);
		topOut.setAnimationListener(new PhotoTapHideAnimationListener(this));

		Animation bottomIn = AnimationUtils.loadAnimation(this.adapter.context, R.anim.bottom_in);
		Animation bottomOut = AnimationUtils.loadAnimation(this.adapter.context, R.anim.bottom_out);
		// menuOpen flips first. True here means the bars slide out and the top menu is hidden;
		// false slides them back in and shows it.
		this.adapter.activity.menuOpen = !this.adapter.activity.menuOpen;
		if (this.adapter.activity.menuOpen) {
			this.adapter.activity. rLayoutTop.startAnimation(topOut);
			this.adapter.activity. rLayoutBottom.startAnimation(bottomOut);
			this.adapter.activity. hideTopMenu();
		} else {
			this.adapter.activity.rLayoutTop.startAnimation(topIn);
			this.adapter.activity.rLayoutBottom.startAnimation(bottomIn);
			this.adapter.activity.showTopMenu();
		}
	}
}
