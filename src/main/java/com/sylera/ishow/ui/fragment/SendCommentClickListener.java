/*
 * Confirm handler for MineFragment's nickname dialog. Non-empty text is URL-encoded as UTF-8 and
 * sent with ShowApi.updateNickname under what 224, with the fragment as callback; then the
 * keyboard is hidden and the dialog dismissed. Empty text leaves the dialog open.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sylera.ishow.service.ShowApi;

import java.net.URLEncoder;

class SendCommentClickListener implements View.OnClickListener {
	final MineFragment fragment;

	SendCommentClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		EditText editText = this.fragment.dialog.getEditText();
		if (!"".equals(editText.getText().toString())) {
			String text = editText.getText().toString();

			try {
				// If encoding throws, the text is sent as typed.
				text = URLEncoder.encode(text, "utf-8");
			} catch (Exception e) {
			}

			ShowApi.updateNickname(this.fragment.api,
					this.fragment.user, text,
					224, this.fragment);
			((InputMethodManager) editText.getContext()
					.getSystemService("input_method"))
					.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			this.fragment.dialog.dismiss();
		}
	}
}
