/*
 * Attached to the lucky-money form's root view so that it is clickable and taps on its background
 * stop there.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class LuckyMoneyClickListener implements
		View.OnClickListener {
	final LuckyMoneyFragment fragment;

	LuckyMoneyClickListener(LuckyMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Intentionally does nothing.
	}
}
