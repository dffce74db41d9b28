/*
 * A dialog button listener whose click does nothing.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class ConfirmDialogNoOp implements DialogInterface.OnClickListener {
    /**
     * Holds the response callback that created the dialog.
     */
    final FollowResponseCallback parent;

    ConfirmDialogNoOp(FollowResponseCallback followresponsecallback) {
        super();
        parent = followresponsecallback;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
