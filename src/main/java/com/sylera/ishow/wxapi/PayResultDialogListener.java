/*
 * Has the same effect as the error listener: any click finishes the WXPayEntryActivity it holds.
 */
package com.sylera.ishow.wxapi;

import android.content.DialogInterface;

class PayResultDialogListener implements DialogInterface.OnClickListener {

	final WXPayEntryActivity activity;
	
	PayResultDialogListener(final WXPayEntryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
