/*
 * Forwards the media player's buffering percentage to the owning VideoPlayer's callback and does
 * nothing while no callback is set.
 */
package com.sylera.ishow.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener;

/**
 * 
 * @ClassName PlayerBufferingListener
 */
 class PlayerBufferingListener implements OnBufferingUpdateListener{
	 final VideoPlayer owner;
	 PlayerBufferingListener(VideoPlayer owner){
		 this.owner = owner;
	 }

	 
	 @Override
	 public void onBufferingUpdate(IMediaPlayer mp, int percent) {
		 if(owner.callback!=null){
			 owner.callback.onBufferingUpdate(percent);
		 }
	 }
}
