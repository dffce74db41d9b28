/*
 * Bound to the Looper of the thread that creates it, since the no-argument Handler constructor
 * uses that thread's Looper. Messages with what 1 go to ParkingLotFragment.handleParkingResult,
 * and any other what is ignored.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.sylera.ishow.bean.ParkingBean;
import com.sylera.ishow.bean.Result;

import java.util.List;

/**
 * Hands getPartCarList results (what 1, obj the Result or null on failure) to the fragment.
 */
class ParkingHandler extends Handler {
	final ParkingLotFragment fragment;

	ParkingHandler(ParkingLotFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message message) {
		if (message.what == 1) {
			// The cast is unchecked, and a null obj reaches handleParkingResult as null.
			fragment.handleParkingResult((Result<List<ParkingBean>>) message.obj);
		}
	}
}
