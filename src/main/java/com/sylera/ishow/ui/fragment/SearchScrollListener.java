/*
 * Tells SearchFragment's callback when the user starts dragging the result list. Idle, fling and
 * onScroll events do nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class SearchScrollListener implements OnScrollListener {

	final SearchFragment f;

	public SearchScrollListener(SearchFragment searchFragment) {
		f = searchFragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:

			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// Needs the attaching activity to implement SearchCallback, because f.callback is null
			// otherwise.
			f.callback.onListScrolling();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:

			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

}
