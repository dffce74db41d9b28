/*
 * ImageLoadingListener for one image whose only work is on completion. It hands the loaded bitmap
 * and this listener to ImageSaveRunnable, which does the saving. The start, failure and cancel
 * callbacks do nothing.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Saves each loaded image under the URL given at construction rather than the loaded imageUri.
 */
class BadgeImageLoadListener implements ImageLoadingListener {
  final MainActivity activity;

  /**
   * The key the image is saved under, fixed when the listener is created.
   */
  String imageUrl;

  public BadgeImageLoadListener(MainActivity activity, String imageUrl) {
    this.activity = activity;
    this.imageUrl = imageUrl;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view) {

  }

  /**
   * Failed and cancelled loads save nothing.
   */
  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    // Run directly, not posted, so saving happens on the thread delivering this callback.
    new ImageSaveRunnable(this, loadedImage).run();
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {

  }
};
