/*
 * Dialog button handler that closes the live room through the activity's closeRoom, whichever
 * button is pressed.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class LiveRoomExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final LiveRoomActivity activity;

    LiveRoomExitDialogListener(LiveRoomActivity liveroomactivity) {
        activity = liveroomactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.closeRoom();
    }
}
