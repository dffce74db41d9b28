/*
 * Clips the whole drawing of an ImageView, background included, to a rounded rectangle that covers
 * the view, using the radius cornerRadius returns.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture and background are clipped to a rectangle with rounded corners.
 */
public class RoundCornerImageView extends ImageView {

	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundCornerImageView(Context context) {
		super(context);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The corner radius for a view of the size given: a sixth of the shorter side. */
	protected float cornerRadius(int width, int height) {
		// For 300 x 200 px this gives 200 / 6 ≈ 33.3 px; the float division keeps the fraction,
		// and a zero-sized view gets 0.
		return Math.min(width, height) / 6f;
	}

	@Override
	public void draw(Canvas canvas) {
		float radius = cornerRadius(getWidth(), getHeight());
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// Clipping before super.draw covers background and image alike; restore drops the clip so
		// later drawing on the same canvas is not cut.
		canvas.save();
		canvas.clipPath(clipPath);
		super.draw(canvas);
		canvas.restore();
	}
}
