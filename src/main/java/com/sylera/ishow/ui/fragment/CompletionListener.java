/*
 * Completion listener attached to every player VideoFragment creates; it takes no action when a
 * stream ends.
 */
package com.sylera.ishow.ui.fragment;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionListener implements IMediaPlayer.OnCompletionListener {

	private final VideoFragment owner;

	CompletionListener(VideoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
	}
}
