/*
 * Connects pull-to-refresh on the message list to the message activity. Pulling down calls
 * loadFirstPage. Pulling up sets refreshing to false and asks ShowApi for activity.page, with the
 * activity as the response handler.
 */
package com.sylera.ishow.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylera.ishow.service.ShowApi;

class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MessageActivity activity;

	MessageRefreshListener(MessageActivity activity) {
		this.activity = activity;
	}

	// 重新加载第一页
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	  activity.loadFirstPage();
	}

	// 加载下一页
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	  activity.refreshing = false;
	  ShowApi.getMessages(activity.aQuery, activity.page, activity);
	}
}
