/*
 * Back button of the lucky-money form. It pops the activity's fragment back stack, resets the
 * window's soft-input mode and then calls the fragment's closeFragment, in that order.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class LuckyMoneyBackClickListener implements View.OnClickListener {
	final LuckyMoneyFragment fragment;

	LuckyMoneyBackClickListener(LuckyMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 18 is SOFT_INPUT_ADJUST_RESIZE | SOFT_INPUT_STATE_HIDDEN. It replaces the mode set when
		// the form opened.
		this.fragment.getActivity().getSupportFragmentManager().popBackStack();
		this.fragment.getActivity().getWindow()
				.setSoftInputMode(18);
		this.fragment.closeFragment();
	}
}
