/*
 * A dialog button listener whose click does nothing.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class RetryDialogNoOp implements DialogInterface.OnClickListener {
    /**
     * Holds the response callback that opened the dialog.
     */
    final FollowResponseCallback parent;

    RetryDialogNoOp(FollowResponseCallback followresponsecallback) {
        super();
        parent = followresponsecallback;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
