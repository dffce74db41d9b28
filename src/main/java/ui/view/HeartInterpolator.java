/*
 * Eases heart travel with a cosine curve running from about 0.012 to 0.988.
 */
package ui.view;

import android.view.animation.AccelerateDecelerateInterpolator;

public class HeartInterpolator extends AccelerateDecelerateInterpolator{

	@Override
	public float getInterpolation(float input) {
		return (float)(Math.cos((input + 1.07) * Math.PI) / 2.0f) + 0.5f;
	}

	
	

}
