/*
 * Confirm button of the end-live dialog. It posts event 1003 with the owner's current liveStarted
 * value, which is true when reached this way, then closes the dialog.
 */
package ui.live;

import android.app.Dialog;
import android.view.View;

import chat.EventBusHelper;

import model.EventEntry;

import ui.view.AlertCommonDialog;

class LiveEndConfirmListener implements AlertCommonDialog.OnAlertDialogClick {
    final LiveOptionsFragment owner;

    LiveEndConfirmListener(LiveOptionsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v, Dialog dialog) {
        EventBusHelper.postEntry(EventEntry.obtainEvent(1003, owner.liveStarted));
        dialog.dismiss();
    }
}
