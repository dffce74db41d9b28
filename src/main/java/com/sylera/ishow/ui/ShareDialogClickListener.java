/*
 * Passes the share dialog's chosen button or item index to the activity's shareByType.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class ShareDialogClickListener implements DialogInterface.OnClickListener {
    final ShareClickListener parent;

    ShareDialogClickListener(ShareClickListener liveroomactivity1) {
        super();
        parent = liveroomactivity1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The index passes through unchanged as the share type.
        parent.activity.shareByType(i);
    }
}
