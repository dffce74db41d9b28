/*
 * When the count field loses focus, its text is pulled back into the configured range by
 * LuckyMoneyFragment.clampCount.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class AccountFocusListener implements
		View.OnFocusChangeListener {
	final LuckyMoneyFragment fragment;

	AccountFocusListener(LuckyMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			this.fragment.clampCount(this.fragment.accountInput);
		}
	}
}
