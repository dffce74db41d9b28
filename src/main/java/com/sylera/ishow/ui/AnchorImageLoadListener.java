/*
 * Puts the anchor's head image into the activity's headImage view as the image loader reports each
 * outcome. Failure and cancellation both fall back to the activity's anchorDefaultBitmap. A
 * successful load is passed through BitmapUtil2.scaleBitmap first. Every path uses centre-crop
 * scaling.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sylera.ishow.util.BitmapUtil2;

class AnchorImageLoadListener implements ImageLoadingListener {

	final NewAnchorInfoActivity activity;

	AnchorImageLoadListener(NewAnchorInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		activity.headImage.setImageBitmap(activity.anchorDefaultBitmap);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A null or recycled bitmap is skipped, because a recycled bitmap cannot be drawn, and the
		// view keeps whatever it already showed.
		if (bitmap != null && !bitmap.isRecycled()) {
			float scaleWH = (float) 1;
			Bitmap scaled = BitmapUtil2.scaleBitmap(bitmap, scaleWH);
			activity.headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			activity.headImage.setImageBitmap(scaled);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		activity.headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		activity.headImage.setImageBitmap(activity.anchorDefaultBitmap);
	}
}
