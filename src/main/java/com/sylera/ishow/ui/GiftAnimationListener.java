/*
 * Plays the gift effect animations and schedules the gift view's removal on effectHandler, 11 s
 * for the primary view and 4 s for the other.
 */
package com.sylera.ishow.ui;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.util.ViewHolder;

/** 礼物飞入飞出监听 */
class GiftAnimationListener implements Animation.AnimationListener {
    /**
     * Chooses the message code and delay used when the animation starts.
     */
    boolean isPrimary;
    final LiveRoomActivity activity;
    private View view;

    public GiftAnimationListener(LiveRoomActivity livemainactivity,
            View view1, boolean isPrimary) {
        super();
        activity = livemainactivity;
        view = view1;
        this.isPrimary = isPrimary;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both views are looked up inside the gift view passed in.
        View mView = ViewHolder.findView(view, R.id.bg_light);
        TextView tvSender = (TextView) ViewHolder.findView(view,
                R.id.tv_sender);
        // No listener is given, so nothing follows these animations.
        activity.startViewAnimation(R.anim.scale_remote, mView, null);
        activity.startViewAnimation(R.anim.scale_single, tvSender, null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    	Message message;
        if (isPrimary) {
            // Codes 1 and 2 are the ones RoomViewHandler uses to remove the top and bottom gift
            // views.
            message = activity.effectHandler.obtainMessage(1);
            // The delay counts from the animation's start, so the animation's own time is part of
            // it.
            activity.effectHandler.sendMessageDelayed(message,
                    11000);
        } else {
            message = activity.effectHandler.obtainMessage(2);
            activity.effectHandler.sendMessageDelayed(message,
                    4000);
        }
    }
}
