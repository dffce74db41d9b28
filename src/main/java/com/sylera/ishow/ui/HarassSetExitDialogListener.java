/*
 * Dialog button handler that hides the soft keyboard and then finishes the harass setting
 * activity.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class HarassSetExitDialogListener implements DialogInterface.OnClickListener {
    final HarassSetActivity activity;

    HarassSetExitDialogListener(HarassSetActivity harasssetactivity) {
        activity = harasssetactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.hidenSoftKeyBoard();
        activity.finish();
    }
}
