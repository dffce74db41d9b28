/*
 * Pull-to-refresh for the tab-44 grid: it restarts newestPage at 1 with refreshing on, so the
 * reply clears and refills the grid.
 */
package com.sylera.ishow.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylera.ishow.view.waterfallex.StaggeredGridView;

class NewestRefreshListener implements
		PullToRefreshBase.OnRefreshListener<StaggeredGridView> {
	
	final MoodListFragment fragment;
	
	NewestRefreshListener(MoodListFragment MoodListFragment) {
		this.fragment = MoodListFragment;
	}

	@Override
	public void onRefresh(
			PullToRefreshBase<StaggeredGridView> mPullRefreshStaggeredGridView) {
		//最新的 zone 刷新数据
		fragment.refreshing = true;
		fragment.noMoreData = false;
		fragment.newestPage = 1;
		// resetList runs before tabType is set, so it acts on the tab value that was current.
		fragment.resetList();
		fragment.tabType = 44;
		fragment.loadTab(fragment.tabType);
	}
}
