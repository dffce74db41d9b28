/*
 * Dialog button handler that calls the activity's reloadPropList on any button, without dismissing
 * the dialog itself.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class MyPropVipRetryListener implements DialogInterface.OnClickListener {

	final MyPropVipActivity activity;
	
	MyPropVipRetryListener(MyPropVipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.reloadPropList();
	}

}
