/*
 * Only afterTextChanged acts, setting ShakeFragment.searchEnabled after every edit. Whitespace
 * counts as empty: "  " gives true, while " a" gives false.
 */
package com.sylera.ishow.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shaking for a random anchor works only while the search box of the shake page is empty.
 */
class SearchTextWatcher implements TextWatcher {
	final ShakeFragment fragment;

	SearchTextWatcher(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.searchEnabled = s.toString().trim().length() == 0;
	}
}
