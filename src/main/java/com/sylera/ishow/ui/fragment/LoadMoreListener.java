/*
 * Click handler for the "tap to load more" footer. It raises page first, because requestRecords
 * reads page, then turns the footer to the loading state.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class LoadMoreListener implements View.OnClickListener {
	LoadMoreListener(WinRecordFragment fragment) {
		this.fragment = fragment;
	}

	final WinRecordFragment fragment;

	@Override
	public void onClick(View v) {
		WinRecordFragment outer = this.fragment;
		outer.page += 1;
		this.fragment.requestRecords();
		WinRecordFragment.applyFooterState(this.fragment, 1);
	}
}
