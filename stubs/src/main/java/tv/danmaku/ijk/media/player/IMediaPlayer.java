package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

/**
 * Stand-in for ijkplayer's player interface (its native decoder can't load here): the calls and
 * listeners the app uses. The codes are the platform MediaPlayer's.
 */
public interface IMediaPlayer {
	int MEDIA_INFO_BUFFERING_START = 701;
	int MEDIA_INFO_BUFFERING_END = 702;
	int MEDIA_ERROR_SERVER_DIED = 100;
	int MEDIA_ERROR_IO = -1004;
	int MEDIA_ERROR_TIMED_OUT = -110;

	void setDisplay(SurfaceHolder holder);

	/**
	 * Declares no checked exception, unlike ijkplayer's setDataSource, which throws IOException
	 * among others.
	 */
	void setDataSource(String url);

	String getDataSource();

	void prepareAsync();

	void start();

	void stop();

	void pause();

	void reset();

	void release();

	boolean isPlaying();

	void setOnPreparedListener(OnPreparedListener listener);

	void setOnCompletionListener(OnCompletionListener listener);

	void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

	void setOnErrorListener(OnErrorListener listener);

	void setOnInfoListener(OnInfoListener listener);

	void setOnSeekCompleteListener(OnSeekCompleteListener listener);

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnBufferingUpdateListener {
		void onBufferingUpdate(IMediaPlayer mp, int percent);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}

	interface OnSeekCompleteListener {
		void onSeekComplete(IMediaPlayer mp);
	}
}
