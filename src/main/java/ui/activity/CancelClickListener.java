/*
 * Closes the dialog it is attached to on any button, without acting on the activity it is given.
 */
package ui.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final ApplyForAnchorTwoActivity activity;

	CancelClickListener(ApplyForAnchorTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
