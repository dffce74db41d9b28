/*
 * Click handler whose only job is finishing FindPasswdByNameActivity; it ignores which view was
 * clicked.
 */
package com.sylera.ishow.ui;

import android.view.View;

class FindPasswdFinishListener implements View.OnClickListener {
	final FindPasswdByNameActivity activity;

	FindPasswdFinishListener(FindPasswdByNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
