/*
 * Each play releases the old player through stop and builds a new IjkMediaPlayer that draws on the
 * surface's holder. Preparing runs asynchronously, and onPrepared starts playback. The callback
 * must be set before play to hear onPrepare.
 */
package core;

import android.content.Context;
import android.view.SurfaceView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays the room's RTMP stream on a surface with ijkplayer; a new player for every play.
 */
public class RtmpPlayer implements IMediaPlayer.OnPreparedListener {

	private final SurfaceView surfaceView;
	private IjkMediaPlayer player;
	private PlayerCallback callback;

	public RtmpPlayer(SurfaceView surfaceView, Context context) {
		this.surfaceView = surfaceView;
	}

	public void setCallback(PlayerCallback callback) {
		this.callback = callback;
	}

	public void play(String url) {
		stop();
		player = new IjkMediaPlayer();
		player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 2000000);
		player.setScreenOnWhilePlaying(true);
		player.setDisplay(surfaceView.getHolder());
		player.setOnPreparedListener(this);
		player.setDataSource(url);
		player.prepareAsync();
		if (callback != null) {
			callback.onPrepare();
		}
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		// A prepare from a player that was already replaced or released is ignored, since only the
		// current player may start.
		if (mp == player) {
			mp.start();
			if (callback != null) {
				callback.onPlaying();
			}
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void stop() {
		// Without a player this does nothing, so the stop callbacks never fire twice.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
			if (callback != null) {
				callback.onStopped();
				callback.onRelease();
			}
		}
	}
}
