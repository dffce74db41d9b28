/*
 * Handles taps on the grab button: a logged-in user gets the button disabled and the anchor detail
 * requested, while a guest gets the activity's login window.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.sylera.ishow.ui.LiveRoomActivity;

/**
 * 抢按钮点击监听，未登录时显示登录
 *
 */
class GrabClickListener implements View.OnClickListener {

    final LiveRoomVideoFragment owner;

    GrabClickListener(final LiveRoomVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        if (UserSession.isLogin()) {
            owner.grabView.setGrabBtnEnable(false);
            owner.requestAnchorDetail();
        } else {
            ((LiveRoomActivity) owner.getActivity()).showLogin();
        }
    }
}
