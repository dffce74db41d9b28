/*
 * Dialog button handler that calls openLogin on the held ActivityListFragment; the field named
 * dialog refers to that fragment.
 */
package com.sylera.ishow.ui.fragment;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityListFragment dialog;

    ConfirmDialogClickListener(ActivityListFragment activitylistfragment){
        super();
        this.dialog=activitylistfragment;
    }
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialog.openLogin();
        }
    }
