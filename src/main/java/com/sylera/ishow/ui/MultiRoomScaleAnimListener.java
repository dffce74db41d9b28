/*
 * Ties a scale animation on a view to two follow-ups. Its start schedules a delayed timeout
 * message, and its end plays two more scale animations on the view's light background and sender
 * label.
 */
package com.sylera.ishow.ui;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.util.ViewHolder;

class MultiRoomScaleAnimListener implements Animation.AnimationListener {

	final MultiRoomActivity activity;
	
	public MultiRoomScaleAnimListener(MultiRoomActivity activity, View view, boolean flag) {
		this.activity = activity;
		this.view = view;
		this.flag = flag;
	}

	private View view;

	boolean flag;

	@Override
	public void onAnimationStart(Animation animation) {
		// flag picks both the message code and the delay: true sends what 1 after 11000 ms, false
		// sends what 2 after 4000 ms.
		Message msg = activity.timeoutHandler.obtainMessage(flag ? 1 : 2);
		activity.timeoutHandler.sendMessageDelayed(msg, (flag ? 11000 : 4000));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View group_light = ViewHolder.findView(view, R.id.bg_light);
		TextView sender = ViewHolder.findView(view, R.id.tv_sender);
		activity.playAnimation(R.anim.scale_remote, group_light, null);
		activity.playAnimation(R.anim.scale_single, sender, null);
	}

}
