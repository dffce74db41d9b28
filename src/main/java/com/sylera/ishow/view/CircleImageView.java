/*
 * Overrides the corner radius of RoundCornerImageView with half the shorter side, so a 100 x 80
 * view gets radius 40 and shows a circle 80 across.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ImageView clipped to the circle that fits its shorter side, for head pictures.
 */
public class CircleImageView extends RoundCornerImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float cornerRadius(int width, int height) {
		return Math.min(width, height) / 2f;
	}
}
