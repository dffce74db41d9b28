/*
 * Sizes the vote show button to the loaded bitmap and sets the bitmap as its background, limiting
 * the width to one eighth of the video frame while keeping the aspect ratio.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

class ScaledBitmapRunnable implements Runnable {
	final BackgroundImageLoadListener listener;
	private final Bitmap bitmap;

	ScaledBitmapRunnable(BackgroundImageLoadListener listener, Bitmap bitmap) {
		this.listener = listener;
		this.bitmap = bitmap;
	}

	@SuppressWarnings("deprecation")
	public void run() {
		int bitmapWidth = this.bitmap.getWidth();
		int bitmapHeight = this.bitmap.getHeight();
		int frameWidth = listener.fragment.videoFrame.getWidth() / 8;
		if (bitmapWidth > frameWidth) {
			bitmapWidth = frameWidth;
			// The height scales by the same ratio: a 200x100 bitmap in an 800-wide frame has its
			// width capped at 100 and gets a height of 50.
			bitmapHeight = (int) ((bitmapHeight / (float) this.bitmap.getWidth()) * (frameWidth));
		}
		FrameLayout.LayoutParams coverParams = (FrameLayout.LayoutParams) listener.fragment.voteShowButton.getLayoutParams();
		coverParams.width = bitmapWidth;
		coverParams.height = bitmapHeight;
		listener.fragment.voteShowButton.requestLayout();
		listener.fragment.voteShowButton.setBackgroundDrawable(new BitmapDrawable(this.bitmap));
	}
}
