/*
 * Turns touches on the crop image into matrix drags and pinch zooms. The listener keeps a mode, a
 * start point and a saved matrix. On each move it rebuilds the activity's imageMatrix from that
 * saved copy, and it applies the result to clipImageView after every event.
 */
package com.sylera.ishow.ui;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ClipImageTouchListener implements View.OnTouchListener {
	final ClipImageActivitiy activity;
	// 0: 无操作, 1: 拖动, 2: 缩放
	private int mode;
	private float oldDistance;
	private PointF startPoint;
	private PointF midPoint;
	private Matrix savedMatrix;

	ClipImageTouchListener(ClipImageActivitiy activity) {
		this.activity = activity;
		startPoint = new PointF();
		savedMatrix = new Matrix();
		mode = 0;
		oldDistance = 0F;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Message 2 is sent only on the first touch; the uploading flag stops it from
				// being sent again.
				if (!activity.uploading) {
					ClipImageActivitiy.handler.sendEmptyMessage(2);
					activity.uploading = true;
				}
				mode = 1;
				// Moves are applied to this snapshot rather than added up, so each offset is
				// measured from where the finger went down.
				savedMatrix.set(activity.clipImageView.getImageMatrix());
				startPoint.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDistance = ClipImageActivitiy.pointerSpacing(event);
				// A spacing of 10 or less keeps the drag and skips capturing the pivot and the saved
				// matrix.
				if (oldDistance > 10F) {
					mode = 2;
					midPoint = ClipImageActivitiy.centerPoint(event);
					savedMatrix.set(activity.clipImageView.getImageMatrix());
				}
				break;
			case MotionEvent.ACTION_UP: {
				float eventX = event.getX() - startPoint.x;
				float eventY = event.getY() - startPoint.y;
				mode = 0;
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				float[] values = new float[9];
				// Lifting a second finger records the matrix's horizontal scale, value index 0, as
				// the activity's scale.
				activity.imageMatrix.getValues(values);
				activity.scale = values[0];
				mode = 0;
				break;
			}
			case MotionEvent.ACTION_MOVE:
				if (mode == 1) {
					float translateX = event.getX() - startPoint.x;
					float translateY = event.getY() - startPoint.y;
					int offset_per = (int) (translateX / 50F);
					offset_per = (int) (translateY / 50F);
					int location[] = new int[2];
					activity.clipImageView.getLocationInWindow(location);
					activity.imageMatrix.set(savedMatrix);
					activity.imageMatrix.postTranslate(translateX, translateY);
				} else if (mode == 2) {
					float newDistance = ClipImageActivitiy.pointerSpacing(event);
					if (newDistance > 10F) {
						// Zoom is the ratio of the finger spacings, applied about the midpoint
						// captured at pointer-down. For example, fingers going from 200 to 300 px
						// apart scale the saved matrix by 1.5.
						float scaleStep = (newDistance / oldDistance) / 1.0F;
						activity.imageMatrix.set(savedMatrix);
						activity.imageMatrix.postScale(scaleStep, scaleStep, midPoint.x, midPoint.y);
					}
				}
				break;
		}
		activity.clipImageView.setImageMatrix(activity.imageMatrix);
		return true;
	}
}
