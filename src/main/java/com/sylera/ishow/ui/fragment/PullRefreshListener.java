/*
 * Pull-to-refresh handler for AddFriendsFragment's list. Pulling down calls refresh, and pulling
 * up clears the refreshing flag before calling loadPage, so loadPage sees the flag as false.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final AddFriendsFragment addFriendsFragment;

	PullRefreshListener(final AddFriendsFragment addFriendsFragment) {
		this.addFriendsFragment = addFriendsFragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		addFriendsFragment.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		addFriendsFragment.refreshing = false;
		addFriendsFragment.loadPage();
	}
}
