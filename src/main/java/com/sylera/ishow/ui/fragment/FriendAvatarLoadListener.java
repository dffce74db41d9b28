/*
 * Routes the image loader's callbacks into AddFriendFragment's anchorImage. Every path goes
 * through show, which sets CENTER_CROP before the bitmap. defaultBitmap and anchorImage are read
 * when the callback fires, so both must be set by then.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sylera.ishow.util.BitmapUtil2;

/**
 * Shows the loaded avatar of the user to befriend, or the fragment's default bitmap when the load
 * fails or is cancelled.
 */
class FriendAvatarLoadListener implements ImageLoadingListener {
	final AddFriendFragment fragment;

	FriendAvatarLoadListener(AddFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A null or recycled bitmap leaves the image as it was, whereas failure or cancel shows
		// the default. A bitmap that did load goes through scaleBitmap at 1.0, which keeps its
		// size.
		if (bitmap != null && !bitmap.isRecycled()) {
			show(BitmapUtil2.scaleBitmap(bitmap, 1.0F));
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		show(fragment.defaultBitmap);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		show(fragment.defaultBitmap);
	}

	private void show(Bitmap bitmap) {
		fragment.anchorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		fragment.anchorImage.setImageBitmap(bitmap);
	}
}
