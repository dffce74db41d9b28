/*
 * Buffering-progress listener attached to each player VideoFragment creates; it ignores the
 * percentage and changes no state.
 */
package com.sylera.ishow.ui.fragment;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BufferingListener implements IMediaPlayer.OnBufferingUpdateListener {

	private final VideoFragment owner;

	BufferingListener(VideoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {

	}
}
