/*
 * Reports playback errors of the main stream only.
 */
package com.sylera.ishow.ui.fragment;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class ErrorListener implements IMediaPlayer.OnErrorListener {

	private final VideoFragment owner;

	ErrorListener(VideoFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		String url = mp.getDataSource();
		String cacheKey = owner.stripQuery(url);
		// Errors from the other cached players are ignored; only the player whose stripped source
		// equals currentUrl can put the failure message on the overlay.
		if (cacheKey.equals(owner.currentUrl)) {
			owner.showNoVideo("加载失败，请稍后再试");
		}
		return false;
	}
}
