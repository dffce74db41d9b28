package com.sylera.ishow.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylera.ishow.service.HttpApi;

class MessageRefreshListener implements com.handmark.pulltorefresh.library.l<ListView> {
	final MessageActivity activity;

	MessageRefreshListener(MessageActivity activity) {
		this.activity = activity;
	}

	// 重新加载第一页
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
	  activity.loadFirstPage();
	}

	// 加载下一页
	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
	  // refreshing is cleared before requesting activity.page; the result goes to MessageActivity
	  // as callback.
	  activity.refreshing = false;
	  HttpApi.getMessages(activity.aQuery, activity.page, activity);
	}
}
