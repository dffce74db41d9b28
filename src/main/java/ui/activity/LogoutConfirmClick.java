/*
 * Confirm handler for the end-broadcast prompt shown on back: it runs the stop path of
 * togglePublish (subscribe true) then closes the dialog; the event code 0 is not read.
 */
package ui.activity;

import android.app.Dialog;
import android.view.View;

import model.EventEntry;

import ui.view.AlertCommonDialog.OnAlertDialogClick;

class LogoutConfirmClick implements OnAlertDialogClick {

	final LiveRoomActivity activity;

	LogoutConfirmClick(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Dialog dialog) {
		activity.togglePublish(EventEntry.obtainEvent(0, (Boolean) true));
		dialog.dismiss();
	}
}
