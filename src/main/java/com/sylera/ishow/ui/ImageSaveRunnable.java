package com.sylera.ishow.ui;

import android.graphics.Bitmap;

import com.sylera.ishow.util.FileUtils;

class ImageSaveRunnable implements Runnable {

  final ImageLoadListener2 parent;
  private final Bitmap bitmap;

  ImageSaveRunnable(ImageLoadListener2 parent, Bitmap bitmap) {
    this.parent = parent;
    this.bitmap = bitmap;
  }

  public void run() {
    // Keyed by the listener's imageUrl, not the loaded URI.
    FileUtils.saveBitmapToFile(bitmap, parent.imageUrl, 100);
  }
}
