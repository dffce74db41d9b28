/*
 * Image view that draws a gift picture stretched to its bounds with a half-second fade-in;
 * stopAnim posts the view itself to its queue, so the animation and the image are cleared on the
 * UI thread.
 */
package com.sylera.ishow.Chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * Overlay that shows one painted gift picture, fading it in; stopAnim may be called from any thread.
 */
public class GiftAnim extends ImageView implements Runnable {

	public GiftAnim(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	public boolean startAnim(Drawable drawable) {
		// A null drawable shows nothing, returns false and leaves the view as it was.
		if (drawable == null) {
			return false;
		}
		setImageDrawable(drawable);
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(500);
		startAnimation(fadeIn);
		return true;
	}

	public void stopAnim() {
		post(this);
	}

	@Override
	public void run() {
		clearAnimation();
		setImageDrawable(null);
	}
}
