/*
 * When run, hands the bitmap, the parent listener's imageUrl and the value 100 to
 * FileUtils.saveBitmapToFile, so the save can be run on another thread.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;

import com.sylera.ishow.util.FileUtils;

class ImageSaveRunnable implements Runnable {

  final BadgeImageLoadListener parent;
  private final Bitmap bitmap;

  ImageSaveRunnable(BadgeImageLoadListener parent, Bitmap bitmap) {
    this.parent = parent;
    this.bitmap = bitmap;
  }

  public void run() {
    FileUtils.saveBitmapToFile(bitmap, parent.imageUrl, 100);
  }
}
