/*
 * Image loading listener for one pager page. It shows the page's progress bar when loading starts,
 * hides the bar and puts the bitmap into the PhotoView on completion, and shows an image-load
 * error toast on failure.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zf.myandroidtest_85_photoview.photoview.PhotoView;

class PhotoLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final PhotoPagerAdapter adapter;
	/**
	 * The progress bar and photo view belong to the page that instantiateItem created this
	 * listener for.
	 */
	private final ProgressBar progressBar;
	private final PhotoView photoView;

	PhotoLoadingListener(PhotoPagerAdapter adapter, ProgressBar progressBar, PhotoView photoView) {
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.photoView = photoView;
	}

	@Override
	public void onLoadingCancelled(String url, View view) {
	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		this.progressBar.setVisibility(View.GONE);
		this.photoView.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingFailed(String uri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// A duration of 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this.adapter.context, "图片加载异常", 0).show();
	}

	@Override
	public void onLoadingStarted(String uri, View view) {
		this.progressBar.setVisibility(View.VISIBLE);
	}
}
