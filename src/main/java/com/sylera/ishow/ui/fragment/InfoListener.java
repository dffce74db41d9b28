/*
 * Shows and hides the buffering spinner in response to player info events.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class InfoListener implements IMediaPlayer.OnInfoListener {

	private final VideoFragment owner;

	InfoListener(VideoFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		String url = mp.getDataSource();
		String cacheKey = owner.stripQuery(url);
		// Only the main stream drives the spinner: BUFFERING_START shows loadingBar and
		// BUFFERING_END hides it. Events from other cached players, and any other info code,
		// change nothing.
		if (cacheKey.equals(owner.currentUrl)) {
			if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START
					&& owner.loadingBar != null) {
				owner.loadingBar.setVisibility(View.VISIBLE);
			}
			if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END
					&& owner.loadingBar != null) {
				owner.loadingBar.setVisibility(View.GONE);
			}
		}
		return false;
	}
}
