/*
 * Confirm-button handler that asks the history request helper to delete history as request type
 * 10, which the activity's callback handles.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class MyHistoryClearClickListener implements DialogInterface.OnClickListener {

	final MyHistoryActivity activity;
	
	MyHistoryClearClickListener(MyHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.historyRequestHelper
				.deleteHistory(10, activity.requestCallback);
	}

}
