/*
 * Keeps VideoFragment's surfaceHolder in step with the video SurfaceView's surface.
 */
package com.sylera.ishow.ui.fragment;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {

	private final VideoFragment owner;

	SurfaceCallback(VideoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		owner.surfaceHolder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A player chosen before the surface existed gets the display now, because updatePlayback
		// attaches it only while surfaceHolder is set.
		owner.surfaceHolder = holder;
		if (owner.mediaPlayer != null) {
			owner.mediaPlayer.setDisplay(owner.surfaceHolder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Losing the surface stops and releases every cached player. Clearing currentUrl makes the
		// next updatePlayback treat the main stream as new and attach a fresh player.
		owner.surfaceHolder = null;
		owner.applyPlayState(8002);
		owner.currentUrl = null;
		owner.mediaPlayer = null;
	}
}
