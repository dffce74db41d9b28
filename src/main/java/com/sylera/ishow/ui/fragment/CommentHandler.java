/*
 * Applies comment-load outcomes to AnchorCommentFragment, choosing by the message's what value.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylera.ishow.R;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

class CommentHandler extends Handler {
	final AnchorCommentFragment fragment;

	CommentHandler(AnchorCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// what 0 carries the list of comments in obj. The title reads anchor, so this needs
		// onAnchorLoaded to have stored it first.
		case 0:
			((TextView) this.fragment.rootView.findViewById(R.id.title_tv))
					.setText(this.fragment.anchor.getNickname()
							+ "的评论");
			this.fragment.listView.onRefreshComplete();
			// page only advances on success, so the next pull-up asks for the page after the one
			// just shown.
			this.fragment.page++;
			ArrayList comments = (ArrayList) msg.obj;
			// After a pull-down the list is replaced, and after a pull-up the new comments are
			// appended.
			if (this.fragment.refreshing) {
				this.fragment.adapter.clear();
			}

			this.fragment.adapter.addAll(comments);
			this.fragment.adapter.notifyDataSetChanged();
			break;
		case 1:
			this.fragment.listView.onRefreshComplete();
			ToastUtils.showToast(this.fragment.activity, "没有更多的数据");
			// what 1 means there is no more data. Pull-up is switched off until a pull-down sets
			// BOTH mode again.
			this.fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			break;
		case -1:
			this.fragment.listView.onRefreshComplete();
			break;
		}

	}
}
