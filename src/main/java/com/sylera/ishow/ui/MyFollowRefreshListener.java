/*
 * Pull-to-refresh handler for the follow list: pull down reloads through requestFollowList, pull
 * up requests activity.page directly.
 */
package com.sylera.ishow.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyFollowRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyFollowActivity activity;
	
	MyFollowRefreshListener(MyFollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.requestFollowList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// isRefreshing is cleared before the request; type 101 asks for page activity.page with
		// "15" as the last argument.
		activity.isRefreshing = false;
		activity.followRequestHelper.requestConcernAnchors(101, activity.requestCallback,
				String.valueOf(activity.page), "15");
	}

}
