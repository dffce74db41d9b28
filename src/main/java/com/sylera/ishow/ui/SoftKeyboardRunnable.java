/*
 * Runnable that holds a BaseActivity, used only for its input method service, and the view to
 * focus.
 */
package com.sylera.ishow.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Gives the view focus and shows the soft keyboard for it; posted so that it runs once the view
 * is laid out.
 */
class SoftKeyboardRunnable implements Runnable {
	final BaseActivity activity;
	private final View view;

	SoftKeyboardRunnable(BaseActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		// Focus comes first, because showSoftInput acts on the focused view. SHOW_IMPLICIT asks
		// for the keyboard without forcing it open.
		view.requestFocus();
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view,
				InputMethodManager.SHOW_IMPLICIT);
	}
}
