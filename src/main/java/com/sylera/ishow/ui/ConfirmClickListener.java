/*
 * A dialog button listener that closes the live room on any button press.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final LiveRoomActivity activity;

    ConfirmClickListener(LiveRoomActivity livemainactivity) {
        super();
        activity = livemainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The button index is ignored.
        activity.closeRoom();
    }
}
