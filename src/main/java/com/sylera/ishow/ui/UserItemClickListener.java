/*
 * Handles a tap in the viewer popup's action list, sending login-less taps to login and blocking
 * chat with oneself.
 */
package com.sylera.ishow.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sylera.ishow.bean.User;
import com.sylera.ishow.util.ToastUtils;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    private final User user;
    final LiveRoomActivity activity;

    
    public UserItemClickListener(LiveRoomActivity livemainactivity, User user) {
        super();
        activity = livemainactivity;
        this.user = user;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The popup closes on every tap, before any check.
        activity.viewerPopup.dismiss();
        // A false return from registerNetReceiver is handled as not logged in.
        if (!activity.registerNetReceiver()) {
            activity.showLogin();
        } else {
            if (i == 2 || i == 1) {
                // Positions 1 and 2 are blocked when the chosen user's nickname equals the current
                // user's.
                if (activity.currentUser.getNickname().equals(user.getNickName())) {
                    ToastUtils.showToast(activity.activityContext, "不能对自己私聊或公聊");
                    return;
                }
            }
            // The position and row id pass unchanged to the anchor info fragment.
            activity.anchorInfoFragment.forwardUserAction(activity.anchor, user, activity.currentUser.getUser_hex(), i, l);
        }
    }
}
