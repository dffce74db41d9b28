package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts the loaded image on voteDataLayout unscaled. A null bitmap, a failure or a cancel leaves
 * the current background unchanged.
 */
class BitmapBackgroundListener implements ImageLoadingListener {
	final LiveRoomVideoFragment fragment;

	BitmapBackgroundListener(LiveRoomVideoFragment fragment) {
		this.fragment = fragment;
	}

	public void onLoadingCancelled(String arg0, View arg1) {

	}

	@SuppressWarnings("deprecation")
	public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
		if (bitmap != null) {
			fragment.voteDataLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

	}

	public void onLoadingStarted(String arg0, View arg1) {

	}
}
