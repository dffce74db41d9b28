/*
 * Plays a one-shot fly animation for a view. The view is placed on a transparent full-window
 * layout added to the activity's decor view, at a start point taken from another view's window
 * location. It is then moved by two translations that run together for 800 ms. playFlyAnimation
 * measures the start point and hands it to applyAnimator, which builds the layout, positions the
 * view with margins, computes the offsets and attaches a VisibilityAnimationListener, so the view
 * shows when the animation starts and is gone when it ends.
 */
package com.g.a.liveroom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class GiftFlyAnimator {
	private Activity activity;
	private ViewGroup overlayLayout;

	public GiftFlyAnimator(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 给View设置location
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	private View applyMargins(ViewGroup parent, View view, int[] location) {
		// location holds window coordinates, x first and y second, as filled by
		// getLocationInWindow; they become the left and top margins inside the layout.
		int locaX = location[0];
		int locaY = location[1];

		// 给Item设置坐标
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = locaX;
		params.topMargin = locaY;
		view.setLayoutParams(params);
		return view;
	}

	@SuppressWarnings("deprecation")
	private ViewGroup createOverlay() {
		// Each call adds a fresh layout to the decor view; the overlayLayout field keeps only the
		// latest one.
		ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
		LinearLayout overlayLayout = new LinearLayout(activity);
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		overlayLayout.setLayoutParams(params);
		overlayLayout.setId(Integer.MAX_VALUE);
		overlayLayout.setBackgroundResource(android.R.color.transparent);
		viewGroup.addView(overlayLayout);
		return overlayLayout;
	}

	private void applyAnimator(View startView, View endView, int[] location) {

		overlayLayout = null;
		overlayLayout = createOverlay();
		// startView is added as a child here, so it must not already have a parent, or addView
		// throws.
		overlayLayout.addView(startView);

		startView = applyMargins(overlayLayout, startView, location);

		int[] endLocal = new int[2];
		endView.getLocationInWindow(endLocal);
		int startX = 0;
		int offsetX = 40;
		int startY = 0;
		// Horizontal offset moves the view back toward the layout's left edge plus 40 px: a start
		// x of 300 gives -300 + 40 = -260. Vertical offset is the end view's window y minus the
		// start y: an end y of 900 and a start y of 500 give 400.
		startX = startX - location[0] + offsetX;
		startY = endLocal[1] - location[1];

		TranslateAnimation alphaAnimation = new TranslateAnimation(0, startX, 0, 0);
		Interpolator interpolator_x = new AccelerateInterpolator();// AccelerateInterpolator加速
		alphaAnimation.setInterpolator(interpolator_x);
		alphaAnimation.setRepeatCount(0);// // 重复0次
		alphaAnimation.setFillAfter(true); // 设置为true，动画转化结束后被应用

		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, startY);
		Interpolator interpolator_y = new LinearInterpolator();
		translateAnimation.setInterpolator(interpolator_y);
		translateAnimation.setRepeatCount(0);// // 重复0次
		alphaAnimation.setFillAfter(true); // 设置为true，动画转化结束后被应用

		// false means the set does not share an interpolator, so x keeps its accelerate curve and
		// y its linear one; the setDuration on the set gives both children 800 ms.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setFillAfter(false);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);

		animationSet.setDuration(800);
		startView.startAnimation(animationSet);
		animationSet.setAnimationListener(new VisibilityAnimationListener(this, startView));

	}

	/**
	 * startView only supplies the start coordinates; endView is the view that flies, and
	 * startObject is the target whose window y sets the vertical distance.
	 */
	public void playFlyAnimation(View startView, View endView, View startObject) {
		int[] startLocal = new int[2];
		startView.getLocationInWindow(startLocal);
		applyAnimator(endView, startObject, startLocal);

	}

}
