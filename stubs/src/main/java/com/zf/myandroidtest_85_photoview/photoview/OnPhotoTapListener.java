package com.zf.myandroidtest_85_photoview.photoview;

import android.view.View;

/**
 * Stand-in for the private PhotoView copy's tap listener: where on the photo the tap fell, as
 * fractions of its width and height.
 */
public interface OnPhotoTapListener {
	void onPhotoTap(View view, float x, float y);
}
