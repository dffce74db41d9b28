/*
 * A dialog button listener that dismisses the dialog and then finishes the album activity.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final AlbumActivity activity;

    FinishDialogListener(AlbumActivity paymentactivity) {
        super();
        activity = paymentactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        // Dismissing first lets the dialog close before its activity goes away.
        activity.finish();
    }
}
