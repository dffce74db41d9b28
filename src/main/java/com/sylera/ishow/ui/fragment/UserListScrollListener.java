/*
 * Scroll listener attached to the audience list. Both of its callbacks are empty, so scrolling
 * triggers nothing here.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.AbsListView;

class UserListScrollListener implements AbsListView.OnScrollListener {

	final RoomUserListFragment fragment;
	
	UserListScrollListener(RoomUserListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
