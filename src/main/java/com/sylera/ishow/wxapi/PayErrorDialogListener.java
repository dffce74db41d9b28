/*
 * Closes the WXPayEntryActivity when its dialog button is clicked, ignoring which dialog and
 * button were passed.
 */
package com.sylera.ishow.wxapi;

import android.content.DialogInterface;

class PayErrorDialogListener implements DialogInterface.OnClickListener {

	final WXPayEntryActivity activity;
	
	PayErrorDialogListener(final WXPayEntryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
