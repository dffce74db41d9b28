/*
 * Keeps the activity's cachedBitmap in step with an image load: set on success, cleared on
 * failure.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final LiveRoomActivity activity;

    ImageLoadListener(LiveRoomActivity livemainactivity) {
        super();
        activity = livemainactivity;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // A later completed load replaces the earlier bitmap.
        activity.cachedBitmap = bitmap;
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {
        // Clearing on failure drops a bitmap left from an earlier load.
        activity.cachedBitmap = null;
    }

    /**
     * Start and cancel leave cachedBitmap as it was.
     */
    @Override
    public void onLoadingStarted(String s, View view) {
    }
}
