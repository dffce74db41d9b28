/*
 * Relays the media player's end-of-playback event to the owning VideoPlayer's callback, skipping
 * it when no callback has been set.
 */
package com.sylera.ishow.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener;

/**
 * 
 * @ClassName PlayerCompletionListener
 */
 class PlayerCompletionListener implements OnCompletionListener{

	 final VideoPlayer owner;
	 PlayerCompletionListener(VideoPlayer owner){
		 this.owner = owner;
	 }
	 
	 
	 @Override
	 public void onCompletion(IMediaPlayer mp) {
		 if(owner.callback!=null){
			 owner.callback.onCompletion();
		 }
	 }
}
