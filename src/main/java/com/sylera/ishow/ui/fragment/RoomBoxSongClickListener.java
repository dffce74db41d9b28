/*
 * Tells the room box's host activity that option 1 was chosen when the song area is tapped.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class RoomBoxSongClickListener implements View.OnClickListener {
  final RoomBoxFragment fragment;

  RoomBoxSongClickListener(RoomBoxFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.host.selectOption(1);

  }

}
