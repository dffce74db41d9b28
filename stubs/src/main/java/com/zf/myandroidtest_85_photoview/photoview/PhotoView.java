package com.zf.myandroidtest_85_photoview.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the app's private copy of the PhotoView widget (its source is not here): an
 * ImageView that fits the photo in and reports single taps to its tap listener. No zooming.
 */
public class PhotoView extends ImageView {
	private OnPhotoTapListener tapListener;
	private final GestureDetector taps;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null && getWidth() > 0 && getHeight() > 0) {
					// Divides by the view's size, not by the fitted photo's as PhotoView does, so
					// taps on blank margins are reported too.
					tapListener.onPhotoTap(PhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
				}
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		tapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return taps.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
