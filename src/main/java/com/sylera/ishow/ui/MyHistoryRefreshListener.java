/*
 * Pull-to-refresh handler for the history list: pull down asks for the first page, pull up asks
 * for activity.page.
 */
package com.sylera.ishow.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyHistoryActivity activity;
	
	MyHistoryRefreshListener(MyHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.requestFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// isRefreshing is cleared first; the request uses type 0, which the response listener
		// routes to handleHistoryResult.
		activity.isRefreshing = false;
		activity.historyRequestHelper.requestRecencyAnchors(0,
				activity.page, activity.requestCallback);
	}

}
