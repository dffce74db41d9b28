/*
 * Logs the player's error code through its owner, then notifies the owner's callback without
 * passing on the what or extra codes.
 */
package com.sylera.ishow.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener;

/**
 * 
 * @ClassName PlayerErrorListener
 */
 class PlayerErrorListener implements OnErrorListener{
	 final VideoPlayer owner;
	 PlayerErrorListener(VideoPlayer owner){
		 this.owner = owner;
	 }

	 
	 @Override
	 public boolean onError(IMediaPlayer mp, int what, int extra) {
		 owner.logPlayerCode(what);
		 if(owner.callback!=null){
			 owner.callback.onError();
		 }
		 // Returns false, so the error is not reported as handled.
		 return false;
	 }
}
