/*
 * Click handler for SnsCommentFragment's input box: tapping the box closes the expression panel if
 * the panel is visible, and otherwise does nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点击评论框的事件
 * 
 *
 */
class CommentBoxClickListener implements OnClickListener {
	final SnsCommentFragment owner;

	CommentBoxClickListener(SnsCommentFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		if (owner.expressionPage.getVisibility() == View.VISIBLE) {
			owner.expressionPage.setVisibility(View.GONE);
		}
	}
}
