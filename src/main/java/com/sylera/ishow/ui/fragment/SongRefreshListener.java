/*
 * Connects pull gestures on bookSongList to ShowApi.getSodList, and bookedSongHandler receives the
 * results.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylera.ishow.service.ShowApi;

class SongRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final SongListFragment fragment;

	SongRefreshListener(SongListFragment songlistfragment) {
		fragment = songlistfragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
		// Pull-down restarts from page 1 and empties songAdapter so the new first page is not
		// appended after old rows. It also re-enables both pull directions, which a last-page
		// message may have limited to the start.
		fragment.refreshing = true;
		fragment.bookedPage = 1;
		fragment.songAdapter.clear();
		fragment.songAdapter.notifyDataSetChanged();
		ShowApi.getSodList(fragment.api, fragment.anchor,
				fragment.bookedPage, fragment.bookedSongHandler);
		fragment.bookSongList.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
		// Pull-up requests bookedPage as it stands, which BookedSongHandler has already advanced
		// past the last page received.
		fragment.refreshing = false;
		ShowApi.getSodList(fragment.api, fragment.anchor,
				fragment.bookedPage, fragment.bookedSongHandler);
	}
}
