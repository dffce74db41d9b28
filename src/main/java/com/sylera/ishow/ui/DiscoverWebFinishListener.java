/*
 * Click handler whose only effect is finishing the DiscoverWebNewActivity it was given.
 */
package com.sylera.ishow.ui;

import android.view.View;

class DiscoverWebFinishListener implements View.OnClickListener {
	final DiscoverWebNewActivity activity;

	DiscoverWebFinishListener(DiscoverWebNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
