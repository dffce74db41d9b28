/*
 * Pull-to-refresh handler for the managed-room list: pull down calls the activity's refresh, pull
 * up fetches activity.page through ShowApi.getManagedRooms.
 */
package com.sylera.ishow.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylera.ishow.service.ShowApi;

class MyManageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyManageActivity activity;
	
	MyManageRefreshListener(MyManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// refresh is also what the retry button calls, so pull-down and retry share one reload
		// path.
		activity.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up loads the current page with refreshing false. The activity itself receives the
		// reply.
		activity.refreshing = false;
		ShowApi.getManagedRooms(activity.aQuery, activity.page, activity);
	}

}
