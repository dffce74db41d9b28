/*
 * Receives image loader callbacks for the vote button image. For a non-null bitmap it posts a
 * ScaledBitmapRunnable to the video frame, which sizes the vote show button and sets the bitmap as
 * its background on the UI thread. The failure, cancel and start callbacks do nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BackgroundImageLoadListener implements ImageLoadingListener {
	final LiveRoomVideoFragment fragment;

	BackgroundImageLoadListener(LiveRoomVideoFragment fragment) {
		this.fragment = fragment;
	}

	public void onLoadingCancelled(String arg0, View arg1) {

	}

	public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
		if (bitmap != null) {
			fragment.videoFrame.post(new ScaledBitmapRunnable(this, bitmap));
		}
	}

	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

	}

	public void onLoadingStarted(String arg0, View arg1) {

	}
}
