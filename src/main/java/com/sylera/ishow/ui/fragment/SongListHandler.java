/*
 * Handles paged results shown in bookedSongList through bookedAdapter. what 0 appends a page and
 * clears the adapter first when the fragment is refreshing. what -1 only ends the refresh
 * indicator. what 1 ends it, limits pulling to the start, and shows emptyView instead of the list
 * when bookedAdapter is empty.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylera.ishow.bean.Song;

import java.util.ArrayList;

class SongListHandler extends Handler {
	final SongListFragment fragment;

	SongListHandler(SongListFragment songlistfragment) {
		super();
		fragment = songlistfragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 0:
			fragment.bookedSongList.onRefreshComplete();
			// songPage advances once per page received, e.g. from 1 to 2 after the first page.
			fragment.songPage = fragment.songPage + 1;

			ArrayList<Song> songs = (ArrayList<Song>) message.obj;
			if (fragment.refreshing) {
				// A pull-down refresh replaces the rows instead of appending to the old ones.
				fragment.bookedAdapter.clear();
			}
			fragment.bookedAdapter.addAll(songs);
			fragment.bookedAdapter.notifyDataSetChanged();
			break;

		case -1:
			fragment.bookedSongList.onRefreshComplete();
			break;

		case 1:
			fragment.bookedSongList.onRefreshComplete();
			fragment.bookedSongList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			if (fragment.bookedAdapter.isEmpty()) {
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.bookedSongList.setVisibility(View.GONE);
			} else {
				fragment.emptyView.setVisibility(View.GONE);
				fragment.bookedSongList.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
