/*
 * Reads the dialog and its EditText from MineFragment at click time. The keyboard is hidden
 * through the edit text's window token, and flags 0 make the hide unconditional.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Cancel of the nickname dialog: hides the keyboard and closes the dialog, nothing is sent.
 */
class NicknameCancelClickListener implements View.OnClickListener {
	final MineFragment fragment;

	NicknameCancelClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		EditText editText = fragment.dialog.getEditText();
		((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		// Dismissed only after the keyboard call, which uses the edit text's window token.
		fragment.dialog.dismiss();
	}
}
