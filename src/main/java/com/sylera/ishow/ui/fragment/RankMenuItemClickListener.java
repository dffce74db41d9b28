/*
 * Applies a choice from RankFragment2's rank popup, then dismisses it. Positions 0 to 2 show the
 * named rank with rankPeriods at the index equal to the position; positions 3 and 4 clear fourTabs
 * and use sortTypes at index 1 and 2. Any other position only dismisses the popup.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class RankMenuItemClickListener implements AdapterView.OnItemClickListener {
  final RankFragment2 fragment;

  RankMenuItemClickListener(RankFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (position == 0) {
      fragment.showRank(fragment.rankNames.get(position), 0, fragment.rankPeriods);
    }
    else if (position == 1) {
      fragment.showRank(fragment.rankNames.get(position), 1, fragment.rankPeriods);
    }
    else if (position == 2) {
      fragment.showRank(fragment.rankNames.get(position), 2, fragment.rankPeriods);
    }
    else if (position == 3) {
      fragment.fourTabs = false;
      fragment.showRank(fragment.rankNames.get(position), 1, fragment.sortTypes);
    }
    else if (position == 4) {
      fragment.fourTabs = false;
      fragment.showRank(fragment.rankNames.get(position), 2, fragment.sortTypes);
    }
    fragment.popupWindow.dismiss();
  }

}
