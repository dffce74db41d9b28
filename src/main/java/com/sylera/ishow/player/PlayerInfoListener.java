/*
 * Logs each info code through its owner, then passes only the what code to the owner's callback
 * and drops the extra value.
 */
package com.sylera.ishow.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener;

/**
 * 
 * @ClassName PlayerInfoListener
 */
 class PlayerInfoListener implements OnInfoListener{
	 final VideoPlayer owner;
	 PlayerInfoListener(VideoPlayer owner){
		 this.owner = owner;
	 }

	 
	 @Override
	 public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		 owner.logPlayerCode(what);
		 if(owner.callback!=null){
			 owner.callback.onInfo(what);
		 }
		 return false;
	 }
}
