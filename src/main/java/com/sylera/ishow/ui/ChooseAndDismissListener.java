/*
 * On click, opens the activity's tag shop with argument 1, then dismisses the dialog given at
 * construction.
 */
package com.sylera.ishow.ui;

import android.app.Dialog;
import android.view.View;

class ChooseAndDismissListener implements android.view.View.OnClickListener {
    private final Dialog dialog;
    final LiveRoomActivity activity;


    ChooseAndDismissListener(LiveRoomActivity livemainactivity,
            Dialog dialog2) {
        super();
        activity = livemainactivity;
        dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        // The shop is opened before the dialog is dismissed.
        activity.showTagShop(1);
        dialog.dismiss();
    }
}
