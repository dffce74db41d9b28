/*
 * Reacts to edits in the friend search box. Trimmed non-empty text starts a search in the results
 * fragment and shows the clear button; empty or whitespace-only text resets the results.
 */
package com.sylera.ishow.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FriendSearchTextWatcher implements TextWatcher {

	public FriendSearchTextWatcher(FriendSearchFragment friendSearchFragment) {
		f = friendSearchFragment;
	}

	final FriendSearchFragment f;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the box itself rather than s. Because of the trim, input made only of spaces
		// counts as empty.
		String str = f.searchEditText.getText().toString().trim();
		if (!str.equals("")) {
			if (f.resultsFragment != null) {
				f.resultsFragment.searchAnchors(str);
			}
			// This watcher only ever shows the clear button and does not hide it when the text
			// becomes empty.
			f.cancelButton.setVisibility(View.VISIBLE);
		} else {
			if (f.resultsFragment != null) {
				f.resultsFragment.reset();
			}
		}
	}
}
