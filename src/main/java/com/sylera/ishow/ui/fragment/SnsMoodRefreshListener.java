/*
 * Pull-down reloads from page 1; pull-up appends the next page, whose number onMoodsLoaded has
 * already advanced.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SnsMoodRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
    final SnsMoodFragment fragment;

    SnsMoodRefreshListener(SnsMoodFragment fragment){
        super();
        this.fragment=fragment;
    }
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			fragment.refreshMoods();
			// Undoes the PULL_FROM_START mode set when an empty page was reached.
			fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			fragment.refreshing = false;
			fragment.loadMoods();

		}

	}
