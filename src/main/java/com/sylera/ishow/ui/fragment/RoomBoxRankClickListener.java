/*
 * Tells the room box's host activity that option 0 was chosen when the rank area is tapped.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class RoomBoxRankClickListener implements View.OnClickListener {
  final RoomBoxFragment fragment;

  RoomBoxRankClickListener(RoomBoxFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.host.selectOption(0);
  }

}
