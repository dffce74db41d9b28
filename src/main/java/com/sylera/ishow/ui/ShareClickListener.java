/*
 * Shows the share dialog, building it on the first tap and reusing it after that.
 */
package com.sylera.ishow.ui;

import android.view.View;

import com.sylera.ishow.view.ShareDialog;

class ShareClickListener implements android.view.View.OnClickListener {
    final LiveRoomActivity activity;

    ShareClickListener(LiveRoomActivity livemainactivity) {
        super();
        activity = livemainactivity;
    }

    @Override
    public void onClick(View view) {
        // The first tap builds the dialog, with a listener that passes the chosen item to
        // shareByType.
        if (activity.shareDialog == null) {
            activity.shareDialog = new ShareDialog(activity,
                    new ShareDialogClickListener(this));
        } else if (activity.shareDialog.isShowing()) {
            // A dialog already showing is dismissed before being shown again.
            activity.shareDialog.dismiss();
        }
        // No dialog is shown while the activity is finishing.
        if (!activity.isFinishing())
            activity.shareDialog.show();
    }
}
