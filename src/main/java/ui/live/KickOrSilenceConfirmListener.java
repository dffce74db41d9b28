/*
 * Confirm button of the kick or silence dialog built by UserOptDialog. It sends the action for the
 * chosen user and always closes the dialog.
 */
package ui.live;

import android.app.Dialog;
import android.view.View;

import model.UserOptInfo;
import model.UserOptType;

import ui.view.AlertCommonDialog;

class KickOrSilenceConfirmListener implements AlertCommonDialog.OnAlertDialogClick {
    final UserOptDialog owner;
    private final UserOptType optType;
    private final UserOptInfo userInfo;

    KickOrSilenceConfirmListener(UserOptDialog optDialog, UserOptType pOptType, UserOptInfo pInfo) {
        owner = optDialog;
        optType = pOptType;
        userInfo = pInfo;
    }

    @Override
    public void onClick(View v, Dialog dialog) {
        // In doUserAction, code 1 means KICK_OUT and 2 means SILENCE; any other type sends
        // nothing.
        if (optType == UserOptType.KICK_OUT) {
            owner.doUserAction(1, userInfo.getId());
        }
        if (optType == UserOptType.SILENCE) {
            owner.doUserAction(2, userInfo.getId());
        }
        dialog.dismiss();
    }
}
