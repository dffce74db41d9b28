package com.sylera.ishow.ui.fragment;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final LuckyMoneyFragment fragment;

	BackClickListener2(LuckyMoneyFragment fragment) {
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
