/*
 * Removes gift effect views from the activity's video area. Message 1 removes topGiftEffectView
 * and message 2 removes bottomGiftEffectView; other messages are ignored.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.os.Message;

class MultiRoomGiftHandler extends Handler {

  final MultiRoomActivity activity;

  MultiRoomGiftHandler(MultiRoomActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public synchronized void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 1:
      // The null check and the indexOfChild test make the removal run only while the view is
      // actually a child of videoArea, so repeated or early messages do nothing.
      if (null != activity.topGiftEffectView
          && activity.videoArea.indexOfChild(activity.topGiftEffectView) != -1) {
        activity.videoArea.removeView(activity.topGiftEffectView);
      }
      break;
    case 2:
      if (null != activity.bottomGiftEffectView
          && activity.videoArea.indexOfChild(activity.bottomGiftEffectView) != -1) {
        activity.videoArea.removeView(activity.bottomGiftEffectView);
      }
      break;
    default:
      break;
    }
  }
}
