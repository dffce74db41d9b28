/*
 * Performs the midpoint of a flip transition. With the group turned edge-on, it either pushes the
 * fragment into the main container or pops the back stack, then starts the incoming half of the
 * flip on the same group and pivot.
 */
package com.talrinor.wepay.a.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.talrinor.wepay.R;
import com.talrinor.wepay.widget.anim.FlipAnimation;

final class RotateRunnable implements Runnable {

	final RotateAnimationListener listener;

	private final boolean isForward;

	private final Fragment fragment;

	private final boolean reverse;

	private final float centerX;
	private final float centerY;

	private final ViewGroup fragmentGroup;

	RotateRunnable(RotateAnimationListener rotateAnimationListener, boolean isForward, Fragment fragment, boolean reverse,
			float centerX, float centerY, ViewGroup fragmentGroup) {
		this.listener = rotateAnimationListener;
		this.isForward = isForward;
		this.fragment = fragment;
		this.reverse = reverse;
		this.centerX = centerX;
		this.centerY = centerY;
		this.fragmentGroup = fragmentGroup;
	}

	@Override
	public final void run() {

		if (isForward) {
			// No transition is set here, because the flip itself is the visible animation; the
			// entry is named by class name like the other forward navigations.
			FragmentTransaction trans = listener.activity.getSupportFragmentManager().beginTransaction();
			trans.replace(R.id.fragment_container, fragment);
			trans.addToBackStack(fragment.getClass().getName());
			trans.commit();
		} else {
			// Going backward uses the activity's plain asynchronous pop.
			listener.activity.backToFragment();
		}

		// false selects the incoming half, whose angles continue from where the outgoing half
		// stopped.
		FlipAnimation rotation = BaseActivity2.createRotateAnimation(false, reverse, centerX, centerY);
		rotation.setInterpolator(new DecelerateInterpolator());
		fragmentGroup.startAnimation(rotation);
	}
}
