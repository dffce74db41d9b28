/*
 * Touch handler of the crop image: one finger translates and two fingers scale the activity's
 * shared matrix. Each change starts from a copy saved when the gesture began, so moves don't
 * compound. After every event the matrix is applied to the image view.
 */
package ui.activity;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the image with one finger and scales it with two; the activity's matrix and scale follow.
 */
final class ClipTouchListener implements View.OnTouchListener {

	final ClipImageActivity activity;
	private final PointF start = new PointF();
	private final Matrix savedMatrix = new Matrix();
	private PointF mid;
	private float oldDistance;
	// 0: 无操作, 1: 拖动, 2: 缩放
	private int mode;

	ClipTouchListener(ClipImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Only the first touch sends message 2, so later touches don't reset the scale type.
			if (!activity.loaded) {
				ClipImageActivity.mHandler.sendEmptyMessage(2);
				activity.loaded = true;
			}
			mode = 1;
			ClipImageActivity.dragging = true;
			savedMatrix.set(activity.clipImageView.getImageMatrix());
			activity.matrix.set(savedMatrix);
			start.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = ClipImageActivity.spacing(event);
			// Fingers less than 10 px apart don't start a scale, which also keeps oldDistance
			// above 10 as a divisor.
			if (oldDistance > 10F) {
				mode = 2;
				ClipImageActivity.scaling = true;
				mid = ClipImageActivity.midPoint(event);
				savedMatrix.set(activity.matrix);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP: {
			float[] values = new float[9];
			activity.matrix.getValues(values);
			// values[0] is the matrix's x scale, kept in the activity when a finger lifts.
			activity.scale = values[0];
			mode = 0;
			break;
		}
		case MotionEvent.ACTION_UP:
			mode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == 2) {
				float distance = ClipImageActivity.spacing(event);
				if (distance > 10F) {
					// Fingers 100 px apart that move to 150 px give 1.5, applied to the saved
					// matrix around the starting midpoint.
					float step = distance / oldDistance;
					activity.matrix.set(savedMatrix);
					activity.matrix.postScale(step, step, mid.x, mid.y);
				}
			} else if (mode == 1) {
				activity.matrix.set(savedMatrix);
				activity.matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			}
			break;
		default:
			break;
		}
		activity.clipImageView.setImageMatrix(activity.matrix);
		return true;
	}
}
