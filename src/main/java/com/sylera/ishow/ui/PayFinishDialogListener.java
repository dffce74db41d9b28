/*
 * Closes the payment page when its dialog button is pressed, returning RESULT_OK (-1) to whoever
 * started it for a result.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class PayFinishDialogListener implements DialogInterface.OnClickListener {

	final PayWebViewActivity activity;

	PayFinishDialogListener(PayWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(-1);
		activity.finish();
	}
}
