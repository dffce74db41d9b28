/*
 * Back button of the web page. It sends a back press to the fragment's activity, which must be a
 * LiveRoomActivity for the cast to succeed.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.sylera.ishow.ui.LiveRoomActivity;

class WebViewBackClickListener implements View.OnClickListener {
	final WebViewFragment fragment;

	WebViewBackClickListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((LiveRoomActivity) this.fragment.activity).onBackPressed();
	}
}
