/*
 * Handles the login prompt's button: goes to login when the room result allows it, otherwise opens
 * the tag shop.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final LiveRoomActivity activity;

    LoginDialogClickListener(LiveRoomActivity livemainactivity) {
        super();
        activity = livemainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // joinRoomResult must be set; a switch value of 0 or less opens the shop with 0.
        if (activity.joinRoomResult.getSwitch_login() > 0) {
            activity.goToLogin();
        } else
            activity.showTagShop(0);
    }
}
