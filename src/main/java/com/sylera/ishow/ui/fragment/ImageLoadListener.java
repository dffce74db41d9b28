/*
 * Puts the anchor avatar into the fragment's avatarView with CENTER_CROP. A loaded bitmap is
 * scaled with BitmapUtil2 and shown. When loading is cancelled or fails, the fragment's
 * avatarBitmap is shown instead.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sylera.ishow.util.BitmapUtil2;

class ImageLoadListener implements ImageLoadingListener {
	final AnchorHomePageFragment fragment;

	ImageLoadListener(AnchorHomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		this.fragment.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		this.fragment.avatarView.setImageBitmap(this.fragment.avatarBitmap);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A null or recycled bitmap returns early, so avatarView keeps whatever it showed before;
		// it does not fall back to avatarBitmap the way a failure does.
		if ((bitmap == null) || (bitmap.isRecycled())) {
			return;
		}
		bitmap = BitmapUtil2.scaleBitmap(bitmap, 1.0F);
		this.fragment.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		this.fragment.avatarView.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		this.fragment.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		this.fragment.avatarView.setImageBitmap(this.fragment.avatarBitmap);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
