/*
 * Turns player callbacks into messages on the fragment's handler so they are handled on that
 * handler's thread. Prepared, info and error messages carry this listener's player type in arg1.
 * Buffering sends 13 with the percent, completion sends 15 and seek complete sends 17. Preparing
 * calls startLoading directly instead of sending a message.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Message;

import com.sylera.ishow.player.PlayerCallback;

class RoomLoadListener implements PlayerCallback {
	final LiveRoomVideoFragment fragment;
	private int type;

	public RoomLoadListener(LiveRoomVideoFragment fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onBufferingUpdate(int percent) {
		// The int percent is boxed and carried in obj, not in arg1.
		Message msg = fragment.handler.obtainMessage(13, percent);
		fragment.handler.sendMessage(msg);
	}

	@Override
	public void onCompletion() {
		fragment.handler.sendEmptyMessage(15);

	}

	@Override
	public void onError() {
		Message msg = new Message();
		msg.what = 16;
		msg.arg1 = type;
		fragment.handler.sendMessage(msg);
	}

	@Override
	public void onInfo(int extra) {
		Message msg = new Message();
		msg.what = 14;
		msg.arg1 = type;
		msg.arg2 = extra;
		fragment.handler.sendMessage(msg);
	}

	@Override
	public void onPrepared() {
		Message msg = new Message();
		msg.what = 11;
		msg.arg1 = type;
		fragment.handler.sendMessage(msg);

	}

	@Override
	public void onPreparing() {
		fragment.startLoading();

	}

	@Override
	public void onSeekComplete() {
		fragment.handler.sendEmptyMessage(17);

	}

}
