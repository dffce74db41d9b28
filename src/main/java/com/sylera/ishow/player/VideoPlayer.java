/*
 * Wraps an IjkMediaPlayer and ties its lifetime to a SurfaceView. The constructor registers for
 * surface events: surfaceCreated stores the holder and replays the last URL, and surfaceDestroyed
 * drops the holder and stops playback. play releases any existing player, builds a new one with
 * fixed options and the six listener classes, attaches the surface if there is one, and starts
 * asynchronous preparation. The prepared listener then starts playback. The listeners reach back
 * through the package-private callback and handler fields.
 */
package com.sylera.ishow.player;

import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sylera.ishow.util.AppLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放器核心类，完成播放器底层工作
 * @ClassName VideoPlayer
 */
public class VideoPlayer implements SurfaceHolder.Callback{
	
	/**
	 * Null until play creates a player, and null again after stop releases it.
	 */
	private IjkMediaPlayer player;
	private SurfaceHolder surfaceHolder;
	/**
	 * The last URL passed to play. It is kept after stop, so replay and a recreated surface can
	 * restart it.
	 */
	private String url;
	public VideoPlayer(SurfaceView surface){
		SurfaceHolder holder = surface.getHolder();
		holder.addCallback(this);
	}
	
	/**
	 * Bound to the thread that constructs this object; the prepared listener posts to it on
	 * failure.
	 */
	Handler handler = new Handler();

	/**
	 * Package-private so the listener classes can read it. It may be null, and each reader checks
	 * for that.
	 */
	PlayerCallback callback;
	/**
	 * 打印异常信息
	 * 
	 * @param code
	 */
	void logPlayerCode(int code) {
		// Both info and error codes arrive here. Each code matching one of these constants is
		// logged, and any other code is ignored.
		if (code == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
			AppLog.error("Code=" + code + "-暂停播放等待缓冲更多数据。");
		}
		if (code == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
			AppLog.error("Code=" + code + "-缓冲已完成继续播放。");
		}
		// 200: not valid for progressive playback
		if (code == 200) {
			AppLog.error("Code=" + code + "-异常的视频流头部信息");
		}
		if (code == IMediaPlayer.MEDIA_ERROR_TIMED_OUT) {
			AppLog.error("Code=" + code + "-播放超时");
		}
		if (code == IMediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			AppLog.error("Code=" + code + "流媒体服务器挂了，连接不上");
		}
	}

	/**
	 * 添加监听
	 */
	private void attachListeners(IMediaPlayer player){
		player.setOnPreparedListener(new PlayerPreparedListener(this));
		player.setOnCompletionListener(new PlayerCompletionListener(this));
		player.setOnErrorListener(new PlayerErrorListener(this));
		player.setOnInfoListener(new PlayerInfoListener(this));
		player.setOnSeekCompleteListener(new PlayerSeekListener(this));
		player.setOnBufferingUpdateListener(new PlayerBufferingListener(this));
	}
	
	
	/**
	 * 创建播放器
	 */
	private void createPlayer(){
		// The options are set on the new player before play gives it a data source.
		player = new IjkMediaPlayer();
		// SDL_FCC_RV32
		player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", 0x32335652L);
		player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 80);
		player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
		player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 2000000);
		attachListeners(player);
	}
	
	
	/**
	 * 通知播放器出错
	 */
	private void notifyError(){
		if(callback!=null){
			callback.onError();
		}
	}
	
	
	/**
	 * 重新播放
	 */
	public void replay() {
		// Does nothing when no URL has been played yet.
		if(!TextUtils.isEmpty(url)){
			play(url);
		}
	}
	
	/**
	 * 播放指定地址
	 * @param url
	 */
	public void play(String url){
		if(!TextUtils.isEmpty(url)){
			if(callback!=null){
				callback.onPreparing();
			}
			this.url= url;
			// Any previous player is released by stop, and a fresh one is created for each call.
			stop();
			if(player==null){
				createPlayer();
			}
			// Without a surface the player prepares with no display. surfaceCreated later calls
			// replay, which rebuilds the player with the holder.
			if(surfaceHolder!=null){
				player.setDisplay(surfaceHolder);
			}
			try {
				player.setDataSource(url);
				player.prepareAsync();
			} catch (Exception e) {
				// Data-source or prepare failures reach the callback as onError instead of
				// propagating.
				notifyError();
			}
		}
	}
	
	public void setCallback(PlayerCallback callback) {
		this.callback = callback;
	}
	
	
	public void stop(){
		if(player!=null){
			// Detaches the surface, stops only when playing, then resets and releases. Clearing
			// the field makes the next play create a fresh player.
			player.setDisplay(null);
			if(player.isPlaying()){
				player.stop();
			}
			player.reset();
			player.release();
			player=null;
		}
	}
	public boolean isPlaying(){
		return player!=null&&player.isPlaying();
	}
	
	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}


	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		// Restarts the last URL, if there is one, now that a display exists.
		replay();
	}


	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		stop();
	}

}
