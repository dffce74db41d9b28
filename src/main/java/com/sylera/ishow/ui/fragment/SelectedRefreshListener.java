/*
 * Pull-to-refresh for the tab-11 grid: it restarts selectedPage at 1 with refreshing on, so the
 * reply clears and refills the grid.
 */
package com.sylera.ishow.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylera.ishow.view.waterfallex.StaggeredGridView;

class SelectedRefreshListener implements
		PullToRefreshBase.OnRefreshListener<StaggeredGridView> {
	
	final MoodListFragment fragment;
	
	SelectedRefreshListener(MoodListFragment MoodListFragment) {
		this.fragment = MoodListFragment;
	}

	@Override
	public void onRefresh(
			PullToRefreshBase<StaggeredGridView> mPullRefreshStaggeredGridView) {
		//精选  刷新数据
		fragment.refreshing = true;
		fragment.noMoreData = false;
		fragment.selectedPage = 1;
		// tabType is set before resetList, so the tab-11 grid is the panel resetList makes
		// visible.
		fragment.tabType = 11;
		fragment.resetList();
		fragment.loadTab(fragment.tabType);
	}
}
