/*
 * Confirm-button handler for the dialog from ViewerListFragment.confirmUserOpt. It maps KICK_OUT
 * to operation code 1 and SILENCE to code 2 and sends the request through the owner. Any other
 * type sends nothing, but the dialog is still dismissed.
 */
package ui.live;

import android.app.Dialog;
import android.view.View;

import model.UserOptInfo;
import model.UserOptType;

import ui.view.AlertCommonDialog;

class UserOptConfirmListener implements AlertCommonDialog.OnAlertDialogClick {

	final ViewerListFragment owner;
	private final UserOptType optType;
	private final UserOptInfo optInfo;

	UserOptConfirmListener(ViewerListFragment owner, UserOptType type, UserOptInfo info) {
		this.owner = owner;
		optType = type;
		optInfo = info;
	}

	@Override
	public void onClick(View view, Dialog dialog) {
		if (optType == UserOptType.KICK_OUT)
			owner.sendUserOpt(1, optInfo.getId());
		if (optType == UserOptType.SILENCE)
			owner.sendUserOpt(2, optInfo.getId());
		dialog.dismiss();
	}

}
