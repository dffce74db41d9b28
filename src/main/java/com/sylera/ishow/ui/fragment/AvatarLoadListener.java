/*
 * Receives the result of the asynchronous avatar load started by SlideMenuFragment and puts a
 * transformed copy of the bitmap into that fragment's head image.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sylera.ishow.util.BitmapUtil2;

class AvatarLoadListener implements ImageLoadingListener {
	final SlideMenuFragment fragment;

	AvatarLoadListener(SlideMenuFragment fragment) {
		this.fragment = fragment;
	}

	public void onLoadingCancelled(String imageUri, View view) {
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Null or recycled bitmaps are skipped, so a bad result leaves the current image in place;
		// the failed, cancelled and started callbacks do nothing either.
		if(loadedImage != null && !loadedImage.isRecycled()) {
			Bitmap bitmap = BitmapUtil2.transformBitmap(loadedImage, 1.0F);
			this.fragment.headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			this.fragment.headImage.setImageBitmap(bitmap);
		}

	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	public void onLoadingStarted(String imageUri, View view) {
	}
}
