/*
 * Handles taps in the anchor page's sns photo list by playing the scale animation on the tapped
 * item. Navigation is left to SnsAnimationListener, which acts when the animation ends.
 */
package com.sylera.ishow.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.HomePageSnsBean;

class SnsItemClickListener implements AdapterView.OnItemClickListener {

	final NewAnchorInfoActivity activity;

	SnsItemClickListener(NewAnchorInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale);
		parent.postInvalidate();
		view.startAnimation(animation);
		// position indexes snsPhotoList directly, so that list must match the adapter's rows one
		// for one.
		final HomePageSnsBean bean = (HomePageSnsBean) activity.snsPhotoList.get(position);
		animation.setAnimationListener(new SnsAnimationListener(this, bean));
	}
}
