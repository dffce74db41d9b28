/*
 * Handles clicks on the four rank tabs of RankFragment2: every tab is reset to its unselected
 * background and active text colour, then the clicked tab, which must be a TextView, gets white
 * text and a pressed background and its rank is loaded. With four rankTypes the tabs load indices
 * 0 to 3; otherwise the third tab loads 1 and the fourth loads 2, so with three rank types
 * btn_rank4 loads index 2.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.sylera.ishow.R;

class RankButtonClickListener implements View.OnClickListener {
  final RankFragment2 fragment;

  RankButtonClickListener(RankFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.tab1.setBackgroundResource(R.drawable.button_rank_left_bg);
    fragment.tab2.setBackgroundResource(R.color.white);
    fragment.tab3.setBackgroundResource(R.color.white);
    fragment.tab4.setBackgroundResource(R.drawable.button_rank_right_bg);

    fragment.tab1.setTextColor(fragment.getResources().getColor(R.color.menu_item_active));
    fragment.tab2.setTextColor(fragment.getResources().getColor(R.color.menu_item_active));
    fragment.tab3.setTextColor(fragment.getResources().getColor(R.color.menu_item_active));
    fragment.tab4.setTextColor(fragment.getResources().getColor(R.color.menu_item_active));
    ((TextView) v).setTextColor(fragment.getResources().getColor(R.color.white));

    switch (v.getId()) {
      case R.id.btn_rank1:
        fragment.loadRank(0);
        v.setBackgroundResource(R.drawable.button_rank_left_pressed_bg);
        break;
      case R.id.btn_rank2:
        fragment.loadRank(1);
        v.setBackgroundResource(R.color.menu_item_active);
        break;
      case R.id.btn_rank3:
        // With fewer than four rank types this tab loads the same index as the second tab.
        if (fragment.rankTypes.size() == 4) {
          fragment.loadRank(2);
        }
        else {
          fragment.loadRank(1);
        }
        v.setBackgroundResource(R.color.menu_item_active);
        break;
      case R.id.btn_rank4:
        v.setBackgroundResource(R.drawable.button_rank_right_pressed_bg);
        if (fragment.rankTypes.size() == 4) {
          fragment.loadRank(3);
        }
        else {
          fragment.loadRank(2);
        }
        break;
      default:
        break;
    }
  }
}
