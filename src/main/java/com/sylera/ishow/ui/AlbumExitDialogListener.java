/*
 * Dialog button handler that dismisses the dialog and then finishes the album activity, whichever
 * button index is passed in.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class AlbumExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final AlbumActivity activity;

    AlbumExitDialogListener(AlbumActivity albumactivity) {
        activity = albumactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.finish();
    }
}
