/*
 * Subclass with no code of its own; it keeps FollowRequestClickListener's behaviour for the given
 * LiveRoomActivity.
 */
package com.sylera.ishow.ui;

/**
 * The "抢" button of a red packet: FollowRequestClickListener grabs the packet announced on the socket
 * and tells the result.
 */
class LuckyMoneyCallbackAdapter extends FollowRequestClickListener {

	LuckyMoneyCallbackAdapter(LiveRoomActivity activity) {
		super(activity);
	}
}
