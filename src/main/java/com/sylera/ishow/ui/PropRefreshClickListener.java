/*
 * Retry click handler for the props page: it shows the loading view first, then reloads the prop
 * list.
 */
package com.sylera.ishow.ui;

import android.view.View;

class PropRefreshClickListener implements View.OnClickListener {

	final PropManageActivity activity;

	PropRefreshClickListener(PropManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoadView();
		activity.loadProps();
	}
}
