/*
 * When the value field loses focus, its text is pulled back into the configured range by
 * LuckyMoneyFragment.clampValue.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class ValueFocusListener implements
		View.OnFocusChangeListener {
	final LuckyMoneyFragment fragment;

	ValueFocusListener(LuckyMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			this.fragment.clampValue(this.fragment.valueInput);
		}
	}
}
