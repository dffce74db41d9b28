/*
 * Click listener with two roles, chosen by constructor: the list handler calls the
 * ApplyForAnchorTwoActivity and the alert handler calls the LiveRoomViewerActivity. Each onClick
 * uses only the field its own constructor sets.
 */
package ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import ui.view.AlertCommonDialog;

/**
 * The photo source list of the anchor application: 0 picks from the gallery, 1 takes a photo. In
 * the viewer's room, the sure button of a dialog that ends the visit: back to the main screen.
 */
final class DialogClickListener implements DialogInterface.OnClickListener, AlertCommonDialog.OnAlertDialogClick {

	final ApplyForAnchorTwoActivity activity;
	final LiveRoomViewerActivity viewer;

	DialogClickListener(ApplyForAnchorTwoActivity activity) {
		this.activity = activity;
		this.viewer = null;
	}

	DialogClickListener(LiveRoomViewerActivity viewer) {
		this.activity = null;
		this.viewer = viewer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any index other than 0 takes a photo.
		if (which == 0) {
			activity.pickFromGallery();
		} else {
			activity.capturePhoto();
		}
	}

	@Override
	public void onClick(View view, Dialog dialog) {
		// The dialog is dismissed first, then the viewer returns to the main screen.
		dialog.dismiss();
		viewer.returnToMain();
	}
}
