/*
 * Confirm handler for the room's alert dialogs: with finishAfter set it closes the whole activity,
 * otherwise it only dismisses the dialog.
 */
package ui.activity;

import android.app.Dialog;
import android.view.View;

import ui.view.AlertCommonDialog.OnAlertDialogClick;

class FinishConfirmClick implements OnAlertDialogClick {

	private final boolean finishAfter;
	final LiveRoomActivity activity;

	FinishConfirmClick(LiveRoomActivity activity, boolean b) {
		this.activity = activity;
		finishAfter = b;
	}

	@Override
	public void onClick(View v, Dialog dialog) {
		if (finishAfter) {
			activity.finish();
		} else {
			dialog.dismiss();
		}
	}
}
