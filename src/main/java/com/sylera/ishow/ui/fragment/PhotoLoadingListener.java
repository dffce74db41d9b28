/*
 * Mirrors Universal Image Loader progress for one photo page: the bar appears on start, and on
 * completion it hides and the decoded bitmap goes into the PhotoView. Cancellation does nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zf.myandroidtest_85_photoview.photoview.PhotoView;

class PhotoLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final PhotoFragment owner;

    private final ProgressBar progressBar;
    private final PhotoView photoView;

    PhotoLoadingListener(PhotoFragment photofragment, ProgressBar progressbar,
            PhotoView photoview) {
        super();
        owner = photofragment;
        progressBar = progressbar;
        photoView = photoview;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
        photoView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
            com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // On failure only a toast appears, so the progress bar stays visible and the PhotoView
        // keeps what it showed; the owner is read only here, for its activity.
        Toast.makeText(owner.activity, "图片加载异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }
}
