/*
 * Handles the outcome of a song order. what 0 toasts the message string in obj and calls
 * roomCallback.back(), so roomCallback must be non-null. what -1 asks the host, which must be a
 * LiveRoomActivity, to show its recharge dialog.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.util.ToastUtils;

class OrderResultHandler extends Handler {
	final SongListFragment fragment;

	OrderResultHandler(SongListFragment songlistfragment) {
		super();
		fragment = songlistfragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 0:
			String msg = (String) message.obj;
			ToastUtils.showToast(fragment.hostActivity, msg);
			fragment.roomCallback.back();
			break;

		case -1:
			((LiveRoomActivity) fragment.hostActivity).showRechargeDialog();
			break;
		}
	}
}
