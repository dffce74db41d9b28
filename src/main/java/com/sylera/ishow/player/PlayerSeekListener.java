/*
 * Passes the media player's seek-complete event to the owning VideoPlayer's callback whenever one
 * is set.
 */
package com.sylera.ishow.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener;

/**
 * 
 * @ClassName PlayerSeekListener
 */
 class PlayerSeekListener implements OnSeekCompleteListener{
	 final VideoPlayer owner;
	 PlayerSeekListener(VideoPlayer owner){
		 this.owner = owner;
	 }

	 
	 @Override
	 public void onSeekComplete(IMediaPlayer mp) {
		 if(owner.callback!=null){
			 owner.callback.onSeekComplete();
		 }
	 }
}
