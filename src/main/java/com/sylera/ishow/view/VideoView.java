/*
 * Plays a video URL on a given SurfaceView with either Android's MediaPlayer or an ijk
 * FFmpeg-based IMediaPlayer, chosen by VIDEO_FLAG, which starts as FFmpeg. startPlayVideo stores
 * the URL and registers a surface callback that it also calls at once; if nothing is playing, that
 * callback posts INIT_PLAYER so mHandler builds a fresh player, prepares it asynchronously and
 * starts it when prepared. Failures switch engines: a system-player error retries with FFmpeg, and
 * an exception while starting the FFmpeg player retries with the system player from API 13 up.
 * Player events are forwarded to an optional VideoViewListener.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sylera.ishow.util.AppLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.option.AvFourCC;
import tv.danmaku.ijk.media.player.option.format.AvFormatOption_HttpDetectRangeSupport;

public class VideoView {

	public static final int VIDEO_NORMAL = 0;
	public static final int VIDEO_FFMPEG = 1;
	/**
	 * Selects the engine for initMediaPlayer and stopPlayVideo; stopPlayVideo releases only the
	 * player of the engine named here at call time.
	 */
	int VIDEO_FLAG = VIDEO_NORMAL;
	private SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	MediaPlayer mediaPlayer;
	/**
	 * Static, so all VideoView instances share one FFmpeg player, and initMediaPlayer in any
	 * instance releases whatever player another instance left here.
	 */
	static IMediaPlayer mMediaPlayer;
	private Context context ;
	private SurfaceHolder.Callback holderCallback;
	private boolean isFromLocal;
	String url;
	VideoViewListener videoViewListener;
	protected static final int INIT_PLAYER = 0;
	/**
	 * Created with the no-argument Handler constructor, so it runs on the constructing thread's
	 * looper, and every player rebuild posted from a listener callback happens on that thread.
	 */
	Handler mHandler ;
	
	public VideoView(Context context, SurfaceView surfaceView) {
		this.context = context;
		this.surfaceView = surfaceView;
		setVideoFFMPEG() ; // 默认使用ffpmeg解码
		initHandler();
	}

	/**
	 * Releases the current player before calling doError, so the listener never sees a live player
	 * here.
	 */
	private void handleError() {
		stopPlayVideo();
		if(videoViewListener!=null){
			videoViewListener.doError();
		}
	}

	private void initHandler() {
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == INIT_PLAYER){
					// Reads the url field when the message is handled, not when it was posted, so
					// a retry loads whatever URL was stored last.
					initMediaPlayer(url);
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * Each call discards any existing player of the selected engine and builds a new one; if
	 * setDisplay throws it returns before setDataSource, and playback starts only later in the
	 * onPrepared listener.
	 */
	final void initMediaPlayer(String url) {

		if(VIDEO_FLAG == VIDEO_NORMAL){
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				initMediaPlayerListener(mediaPlayer);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try {
					mediaPlayer.setDisplay(surfaceHolder); 
				} catch (Exception e) {
					e.printStackTrace();
					handleError();
					return;
				}
			}
			try {
				mediaPlayer.setDataSource(url);
				mediaPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
				handleError();
			}

		}else if(VIDEO_FLAG == VIDEO_FFMPEG){
			if (mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
				mMediaPlayer.reset();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			if (mMediaPlayer == null) {
				IjkMediaPlayer player = new IjkMediaPlayer();
				player.setAvOption(AvFormatOption_HttpDetectRangeSupport.Disable);
				player.setOverlayFormat(AvFourCC.SDL_FCC_RV32);
		
				mMediaPlayer = player;
				
				initMediaPlayer2Listener(mMediaPlayer);
				try {
					mMediaPlayer.setDisplay(surfaceHolder); 
				} catch (Exception e) {
					e.printStackTrace();
					handleError();
					return;
				}
			}
			try {
				mMediaPlayer.setDataSource(url);
				mMediaPlayer.prepareAsync();
				
			} catch (Exception e) {
				e.printStackTrace();
				handleError();
			}
		}
		
	}

	private void initMediaPlayer2Listener(IMediaPlayer mediaPlayer) {
		 
		// If start or doPrepare throws, the player is released and rebuilt through mHandler; from
		// API 13 up the flag switches to the system player first, below that FFmpeg is tried
		// again.
		mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			public void onPrepared(IMediaPlayer mp) {
				try {
					if (mp != null && !mp.isPlaying()) {
						mp.start();
					}
					if (videoViewListener != null) {
						videoViewListener.doPrepare();
					}
				} catch (Exception e) {
					e.printStackTrace();
					stopPlayVideo();
					AppLog.debug("ffmpeg is no suppoert try system player");
					if(!getOLDERSDK()){ // 旧系统继续使用ffmpeg
						VIDEO_FLAG = VIDEO_NORMAL;
					}
					mHandler.sendEmptyMessage(INIT_PLAYER);
				}
			}
		});
		mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			public void onCompletion(IMediaPlayer mp) {
				if (videoViewListener != null) {
					videoViewListener.doCompletion();
				}
			}
		});
		mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				if (videoViewListener != null) {
					videoViewListener.doError();
				}
				return false;
			}
		});
		mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				if(videoViewListener!=null){
					videoViewListener.doInfo();
				}
				return false;
			}
		});
		mediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {

			public void onSeekComplete(IMediaPlayer mp) {
				if (videoViewListener != null) {
					videoViewListener.doSeekComplete();
				}
			}
		});
		mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {

			public void onBufferingUpdate(IMediaPlayer mp, int percent) {
				if (videoViewListener != null) {
					videoViewListener.doBufferingUpdate(percent) ;
				}
			}
		});
	}

	private void initMediaPlayerListener(MediaPlayer mediaPlayer) {
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// Unlike the FFmpeg listener, doPrepare fires only when this callback itself
				// called start.
				if (mp != null && !mp.isPlaying()) {
					mp.start() ;
					if (videoViewListener != null) {
						videoViewListener.doPrepare();
					}
				}
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				if (videoViewListener != null) {
					videoViewListener.doCompletion();
				}
			}
		});
		// Never calls doError; stopPlayVideo runs while the flag is still NORMAL, so it releases
		// this system player before the flag moves to FFmpeg and a rebuild is posted.
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				AppLog.debug("system player no support try ffmpeg");
				stopPlayVideo(); 
				VIDEO_FLAG = VIDEO_FFMPEG;
				 mHandler.sendEmptyMessage(INIT_PLAYER);  // 如果系统player无法解码 自动切换到 ffmpeg 
				return false;
			}
		});
		mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if(videoViewListener!=null){
					videoViewListener.doInfo();
				}
				return false;
			}
		});
		mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

			public void onSeekComplete(MediaPlayer mp) {
				if (videoViewListener != null) {
					videoViewListener.doSeekComplete();
				}
			}
		});
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				if (videoViewListener != null) {
					videoViewListener.doBufferingUpdate(percent) ;
				}
			}
		});
	}

	/**
	 * Each call adds a new callback to the surface holder; only the most recent one is kept in
	 * holderCallback, which is the one removeHolderCallback detaches.
	 */
	private void initSurfaceHolder() {
		holderCallback = new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					// A player that is already playing is reattached to the surface instead of
					// rebuilt; otherwise doSurfaceCreated fires and a new player is requested.
					if ((mediaPlayer != null && mediaPlayer.isPlaying())
							|| (mMediaPlayer != null && mMediaPlayer.isPlaying())) {
						if (videoViewListener != null) {
							videoViewListener.doPrepare();
						}
						 if(VIDEO_FLAG == VIDEO_NORMAL){
							 mediaPlayer.setDisplay(surfaceHolder);
						 }
						 if(VIDEO_FLAG == VIDEO_FFMPEG){
							 mMediaPlayer.setDisplay(surfaceHolder);
						 }
					} else {
						if (videoViewListener != null) {
							videoViewListener.doSurfaceCreated() ;
						}
						mHandler.sendEmptyMessage(INIT_PLAYER);  
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		};
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(holderCallback);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Called directly so a player is requested even when the surface already exists and the
		// system will not report its creation again.
		holderCallback.surfaceCreated(surfaceHolder);
	}

	private boolean isSameRoom(String roomUrl) {
		// True only when a non-empty URL is stored and equals roomUrl exactly; empty or null
		// stored URLs always give false.
		if (!TextUtils.isEmpty(url) && url.equals(roomUrl)) {
			return true;
		}
		return false;
	}

	public boolean getOLDERSDK() {	
		// API 13 以下视为旧系统
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2? true:false ;
	}
	
	/**
	 * 当前使用哪种解码方式 0 为系统 1为ffmpeg
	 * @return
	 */
	public int getVIDEO_FLAG() {
		return VIDEO_FLAG;
	}

	public boolean isPlaying() {
		// Checks only the FFmpeg player, so this returns false while the system player is playing.
		if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
			return true;
		}
		return false;
	}

	public  void removeHolderCallback() {
		if (surfaceHolder != null && holderCallback != null)
			surfaceHolder.removeCallback(holderCallback);
	}

	
	public void setVideoFFMPEG() {
		VIDEO_FLAG = VIDEO_FFMPEG;
	}
	
	public void setVideoNORMAL(){
		// A request for the system player is overridden to FFmpeg on API levels below 13.
		if(getOLDERSDK()){
			VIDEO_FLAG = VIDEO_FFMPEG;
		}else{
			VIDEO_FLAG = VIDEO_NORMAL;
		}
	}
	
	public void setVideoViewListener(VideoViewListener videoViewListener) {
		this.videoViewListener = videoViewListener;
	}
 
	/**
	 * Does not stop current playback; if a player is still playing, the direct surfaceCreated call
	 * only reattaches it and the new URL is loaded later, when a rebuild is requested.
	 */
	public void startPlayVideo(String url) {
		AppLog.debug("VIDEO_FLAG="+VIDEO_FLAG);
		isFromLocal = false;
		this.url =url;
		initSurfaceHolder();
	}
	
	/**
	 * Detaches the display before stopping, and any exception from the player calls is swallowed;
	 * the system player is paused before stop.
	 */
	public void stopPlayVideo() {
		try {
			if(VIDEO_FLAG== VIDEO_FFMPEG){
				if (mMediaPlayer != null ) {
					mMediaPlayer.setDisplay(null);
					if (mMediaPlayer.isPlaying()) {
						mMediaPlayer.stop();
					}
					mMediaPlayer.release();
					mMediaPlayer = null;
				}
			}else{
				if (mediaPlayer != null ) {
					mediaPlayer.setDisplay(null);
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						mediaPlayer.stop();
					}
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Receives events from both engines; doError comes from handleError and the FFmpeg error
	 * listener, while system-player errors trigger the engine switch instead.
	 */
	public interface VideoViewListener {
		/**
		 * 设置播放前的准备 是否初始化是否其它操作
		 */
		void doPrepare();
		
		void doSeekComplete();
		
		void doInfo();
		
		void doCompletion();
		
		void doError();
		
		void doProgressUpdate();
		
		void doSurfaceCreated();
		
		void doBufferingUpdate(int percent);
	}

}
