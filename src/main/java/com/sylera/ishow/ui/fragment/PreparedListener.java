/*
 * Hides the loading overlay once the main stream's player finishes async preparation. Preparation
 * of other cached players leaves the overlay as it is.
 */
package com.sylera.ishow.ui.fragment;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PreparedListener implements IMediaPlayer.OnPreparedListener {

	private final VideoFragment owner;

	PreparedListener(VideoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		String url = mp.getDataSource();
		String cacheKey = owner.stripQuery(url);
		if (cacheKey.equals(owner.currentUrl)) {
			owner.hideLoading();
		}
	}
}
