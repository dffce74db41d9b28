/*
 * When the watched animation ends, this listener disables the activity's liveRoomLayout and
 * personWebLayout and only then sets menuShown, so menuShown never turns true while the animation
 * is still running.
 */
package com.sylera.ishow.ui;

import android.view.animation.Animation;

class AlbumAnimationListener implements Animation.AnimationListener {
  final AlbumActivity activity;

  AlbumAnimationListener(AlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation arg0) {
  }

  @Override
  public void onAnimationEnd(Animation arg0) {
    activity.liveRoomLayout.setEnabled(false);
    activity.personWebLayout.setEnabled(false);
    activity.menuShown = true;
  }

  @Override
  public void onAnimationRepeat(Animation arg0) {
  }
};
