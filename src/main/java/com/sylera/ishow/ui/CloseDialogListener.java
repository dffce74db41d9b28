/*
 * A dialog button listener that only dismisses the dialog it was pressed on.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final LiveRoomActivity activity;

    CloseDialogListener(LiveRoomActivity liveroomactivity) {
        super();
        activity = liveroomactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The activity reference is not used here.
        dialoginterface.dismiss();
    }
}
