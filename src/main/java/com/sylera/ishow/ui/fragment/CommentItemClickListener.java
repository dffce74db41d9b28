/*
 * Item-click listener for the comment list whose body is empty, so tapping a comment triggers
 * nothing.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class CommentItemClickListener implements
		AdapterView.OnItemClickListener {
	final AnchorCommentFragment fragment;

	CommentItemClickListener(AnchorCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
