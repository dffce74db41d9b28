/*
 * A dialog button listener that closes the live room only when it was built with action type 4.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class ConditionalCloseListener implements DialogInterface.OnClickListener {
    final LiveRoomActivity activity;
    private final int actionType;

    ConditionalCloseListener(LiveRoomActivity livemainactivity,
            int actionType) {
        super();
        activity = livemainactivity;
        this.actionType = actionType;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Any other action type makes the click do nothing in this listener.
        if (actionType == 4) {
            activity.closeRoom();
        }
    }
}
