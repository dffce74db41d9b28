/*
 * Starts playback as soon as the player finishes preparing, unless it is already playing, and then
 * notifies the owner's callback.
 */
package com.sylera.ishow.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener;

/**
 * 
 * @ClassName PlayerPreparedListener
 */
 class PlayerPreparedListener implements OnPreparedListener{
	 final VideoPlayer owner;
	 PlayerPreparedListener(VideoPlayer owner){
		 this.owner = owner;
	 }

	 
	 @Override
	 public void onPrepared(IMediaPlayer mp) {
		 try {
			 if(mp!=null && !mp.isPlaying()){
				 mp.start();
			 }
			 if(owner.callback!=null){
				 owner.callback.onPrepared();
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
			 // Any failure while starting or notifying is turned into an empty message on the
			 // owner's handler.
			 owner.handler.sendEmptyMessage(0);
		 }
	 }
}
