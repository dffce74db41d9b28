/*
 * Loads the rank whose index is the clicked view's Integer tag; a missing tag fails on unboxing.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class RankTagClickListener implements View.OnClickListener {
  final RankFragment2 fragment;

  RankTagClickListener(RankFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    int index = (Integer) v.getTag();
    fragment.loadRank(index);
  }

}
