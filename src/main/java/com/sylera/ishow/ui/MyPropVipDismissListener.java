/*
 * Dialog button handler that dismisses the dialog whichever button was pressed and changes nothing
 * on the activity.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class MyPropVipDismissListener implements DialogInterface.OnClickListener {

	final MyPropVipActivity activity;
	
	MyPropVipDismissListener(MyPropVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
