/*
 * Events that VideoPlayer and its listener classes report to the UI, from preparing through
 * completion.
 */
package com.sylera.ishow.player;

/**
 * 播放器的回调方法
 * @ClassName PlayerCallback
 */
public interface PlayerCallback{
	
	void onPrepared();
	void onInfo(int what);
	void onError();
	void onBufferingUpdate(int percent);
	void onCompletion();
	void onSeekComplete();
	void onPreparing();
}
