/*
 * Drives paging of the comment list. A pull-down reloads from page 1 and replaces the rows, and a
 * pull-up requests the current page value and appends it.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class CommentRefreshListener implements
		OnRefreshListener2<ListView> {
	final AnchorCommentFragment fragment;

	CommentRefreshListener(AnchorCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.fragment.refreshing = true;
		// page is reset before the request is built, so the request asks for "1".
		this.fragment.page = 1;
		this.fragment.anchorService.requestEventComments(103,
				this.fragment.infoCallback, this.fragment.cmid, this.fragment.page
						+ "", "15");
		// This re-enables pull-up after CommentHandler switched it off at the end of the data.
		this.fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page is not advanced here; CommentHandler does that when the page arrives.
		this.fragment.refreshing = false;
		this.fragment.anchorService.requestEventComments(103,
				this.fragment.infoCallback, this.fragment.cmid, this.fragment.page
						+ "", "15");
	}
}
