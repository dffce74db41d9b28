/*
 * A view click listener that dismisses the dialog given at construction.
 */
package com.sylera.ishow.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener {
    private final Dialog dialog;
    final LiveRoomActivity activity;


    DismissDialogListener(LiveRoomActivity livemainactivity,
            Dialog dialog2) {
        super();
        activity = livemainactivity;
        dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        // The activity reference is not used here.
        dialog.dismiss();
    }
}
