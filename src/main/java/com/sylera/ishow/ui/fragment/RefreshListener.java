/*
 * Pull-to-refresh handler that resets page to 1 and asks for the records again. Setting refreshing
 * makes finishRefresh, called from loadComplete, end the refresh animation and clear the old rows
 * before page 1 is appended.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	RefreshListener(WinRecordFragment fragment) {
		this.fragment = fragment;
	}

	final WinRecordFragment fragment;

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		this.fragment.page = 1;
		this.fragment.requestRecords();
		this.fragment.refreshing = true;
	}
}
