// Stand-in for the pay SDK's internals: a turn about the Y axis through a pivot; the turning-out half recedes, the turning-in half comes back.
package com.talrinor.wepay.widget.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
	private static final float DEPTH = 310f;
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final boolean turningOut;
	private final Camera camera = new Camera();

	public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean turningOut) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.turningOut = turningOut;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0f, 0f, DEPTH * (turningOut ? interpolatedTime : 1f - interpolatedTime));
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
