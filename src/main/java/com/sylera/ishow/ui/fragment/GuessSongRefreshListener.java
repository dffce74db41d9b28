/*
 * Maps pull gestures on the record list to paging: pull-down reloads from page 1 in replace mode,
 * and pull-up advances one page in append mode.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

//歌曲列表刷新
class GuessSongRefreshListener  implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final GuessSongFragment fragment;

	GuessSongRefreshListener(GuessSongFragment guesssongfragment){
		super();
		fragment=guesssongfragment;
	}
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			//下拉刷新
			fragment.refreshing = true;
			fragment.page = 1;
			fragment.loadSongRecords();
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			//加载更多
			fragment.refreshing = false;
			// The page is advanced before the request; SongListResponseHandler steps it back if
			// the request fails.
			fragment.page += 1;
			fragment.loadSongRecords();
		}
	}
