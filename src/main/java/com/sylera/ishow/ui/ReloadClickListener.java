/*
 * A dialog button listener that opens recharge on any button.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener {
    final LiveRoomActivity activity;

    ReloadClickListener(LiveRoomActivity livemainactivity) {
        super();
        activity = livemainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The button index is ignored.
        activity.openRecharge();
    }
}
