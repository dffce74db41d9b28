// Stand-in for the pay SDK's internals: the dialog mask takes every touch so the page under it can't be used.
package com.talrinor.wepay.a.ui;

import android.view.MotionEvent;
import android.view.View;

final class MaskTouchListener implements View.OnTouchListener {
	final BaseActivity2 activity;

	MaskTouchListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
