/*
 * Dialog button handler that closes the dialog whichever button was pressed.
 */
package com.sylera.ishow.util;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
