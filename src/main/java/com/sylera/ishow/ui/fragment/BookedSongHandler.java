/*
 * Receives the song-page results that ShowApi.getSodList reports for SongListFragment and updates
 * bookSongList and songAdapter. what 0 appends a page, what -1 only ends the refresh indicator,
 * and what 1 ends it and limits pulling to the start, which turns off pull-up paging.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylera.ishow.bean.Song;

import java.util.ArrayList;

class BookedSongHandler extends Handler {
	final SongListFragment fragment;

	BookedSongHandler(SongListFragment songlistfragment) {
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
			fragment.bookSongList.onRefreshComplete();
			// The page counter advances only when a page arrives, so the next pull-up asks for the
			// following page; e.g. after page 1 arrives, bookedPage becomes 2.
			fragment.bookedPage = fragment.bookedPage + 1;

			// obj must be an ArrayList of Song, since the cast is unchecked.
			ArrayList<Song> songs = (ArrayList<Song>) message.obj;
			fragment.songAdapter.addAll(songs);
			fragment.songAdapter.notifyDataSetChanged();
			break;

		case -1:
			fragment.bookSongList.onRefreshComplete();
			break;

		case 1:
			fragment.bookSongList.onRefreshComplete();
			fragment.bookSongList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			break;
		}
	}
}
