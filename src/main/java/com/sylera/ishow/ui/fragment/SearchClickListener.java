/*
 * Handles the search icon tap: it reloads and shows search on the owning fragment's activity,
 * which must be a MainActivity, then logs a click event via ScreenUtils.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;

class SearchClickListener implements View.OnClickListener {
    SearchClickListener(RecommendFragment recommendFragment) {
        this.owner = recommendFragment;
    }

    final RecommendFragment owner;

    @Override
    public void onClick(View v) {
        ((MainActivity) owner.activity).reloadSearch();
        ((MainActivity) owner.activity).onSearchShow();
        ScreenUtils.onEvent(owner.activity, ClickEvent.主界搜索);
    }
}
