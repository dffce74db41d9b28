package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import tv.danmaku.ijk.media.player.option.AvFourCC;
import tv.danmaku.ijk.media.player.option.format.AvFormatOption_HttpDetectRangeSupport;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for ijkplayer (its native decoder can't load here). It decodes nothing: preparing opens
 * an http, https or file source (other schemes, such as rtmp, are taken as they are), playing reads
 * that source to its end, then completion is reported; a source that can't be opened or read is
 * reported as an error; reading reports buffering start and end around its first chunk.
 * Listeners run on the main thread.
 */
public class IjkMediaPlayer implements IMediaPlayer {
	public static final int OPT_CATEGORY_FORMAT = 1;
	public static final int OPT_CATEGORY_PLAYER = 4;
	public static final int SDL_FCC_RV32 = 0x32335652;

	/**
	 * Always the main looper, unlike ijkplayer, which posts events to the looper of the thread
	 * that made the player when that thread has one.
	 */
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnPreparedListener onPrepared;
	private OnCompletionListener onCompletion;
	private OnErrorListener onError;
	private OnInfoListener onInfo;
	private OnBufferingUpdateListener onBuffering;
	private SurfaceHolder display;
	private String url;
	private InputStream source;
	private volatile boolean prepared;
	private volatile boolean playing;
	private Thread reader;
	private boolean screenOnWhilePlaying;

	// Decoder and log options: there is no decoder here to take them.
	public void setOption(int category, String name, long value) {
	}

	public void setAvOption(AvFormatOption_HttpDetectRangeSupport option) {
	}

	public void setOverlayFormat(AvFourCC format) {
	}

	public void setLogEnabled(boolean enabled) {
	}

	/** Nothing here stops playback when the app goes to the background. */
	public void setKeepInBackground(boolean keep) {
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
		screenOnWhilePlaying = screenOn;
		keepScreenOn();
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		display = holder;
		keepScreenOn();
	}

	@Override
	public void setDataSource(String url) {
		this.url = url;
	}

	@Override
	public String getDataSource() {
		return url;
	}

	@Override
	public void prepareAsync() {
		final String target = url;
		new Thread("ijk-prepare") {
			@Override
			public void run() {
				try {
					source = open(target);
					prepared = true;
					post(new Runnable() {
						public void run() {
							if (onPrepared != null) {
								onPrepared.onPrepared(IjkMediaPlayer.this);
							}
						}
					});
				} catch (IOException e) {
					reportError();
				}
			}
		}.start();
	}

	private static InputStream open(String url) throws IOException {
		if (url == null) {
			throw new IOException("no data source");
		}
		if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
			return new URL(url).openStream();
		}
		return null;
	}

	@Override
	public synchronized void start() {
		if (!prepared || playing) {
			return;
		}
		playing = true;
		keepScreenOn();
		if (source != null && reader == null) {
			reader = new Thread("ijk-play") {
				@Override
				public void run() {
					readToEnd();
				}
			};
			reader.start();
		}
	}

	private void readToEnd() {
		byte[] buffer = new byte[8192];
		info(MEDIA_INFO_BUFFERING_START);
		try {
			boolean first = true;
			while (playing) {
				int read = source.read(buffer);
				if (first) {
					first = false;
					info(MEDIA_INFO_BUFFERING_END);
				}
				if (read < 0) {
					playing = false;
					post(new Runnable() {
						public void run() {
							if (onBuffering != null) {
								onBuffering.onBufferingUpdate(IjkMediaPlayer.this, 100);
							}
							if (onCompletion != null) {
								onCompletion.onCompletion(IjkMediaPlayer.this);
							}
						}
					});
					break;
				}
			}
		} catch (IOException e) {
			if (playing) {
				playing = false;
				reportError();
			}
		} finally {
			synchronized (this) {
				reader = null;
			}
		}
	}

	private void info(final int what) {
		post(new Runnable() {
			public void run() {
				if (onInfo != null) {
					onInfo.onInfo(IjkMediaPlayer.this, what, 0);
				}
			}
		});
	}

	private void reportError() {
		post(new Runnable() {
			public void run() {
				if (onError != null) {
					onError.onError(IjkMediaPlayer.this, MEDIA_ERROR_IO, 0);
				}
			}
		});
	}

	private void post(Runnable r) {
		main.post(r);
	}

	private void keepScreenOn() {
		if (display != null) {
			display.setKeepScreenOn(screenOnWhilePlaying && playing);
		}
	}

	@Override
	public void pause() {
		playing = false;
		keepScreenOn();
	}

	@Override
	public void stop() {
		pause();
		prepared = false;
		if (source != null) {
			try {
				source.close();
			} catch (IOException e) {
				// the source is dropped either way
			}
			source = null;
		}
	}

	@Override
	public void reset() {
		stop();
		url = null;
	}

	@Override
	public void release() {
		reset();
		display = null;
		onPrepared = null;
		onCompletion = null;
		onError = null;
		onInfo = null;
		onBuffering = null;
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	public boolean isPlayable() {
		// Tells whether a prepare has finished, unlike ijkplayer, whose isPlayable always answers
		// true.
		return prepared;
	}

	@Override
	public void setOnPreparedListener(OnPreparedListener listener) {
		onPrepared = listener;
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		onCompletion = listener;
	}

	@Override
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		onBuffering = listener;
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		onError = listener;
	}

	@Override
	public void setOnInfoListener(OnInfoListener listener) {
		onInfo = listener;
	}

	/** Nothing here seeks, so this listener is never called. */
	@Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
	}
}
