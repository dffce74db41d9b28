/*
 * Adapts the pull-to-refresh library's adapter-view base to StaggeredGridView: the base asks this
 * class for the view to wrap and for the pull direction, and handles the pulling itself.
 */
package com.sylera.ishow.view.waterfallex;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * Pull-to-refresh around a StaggeredGridView, pulled vertically like the list views.
 */
public class PullToRefreshStaggeredGridView extends
		PullToRefreshAdapterViewBase<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context) {
		super(context);
	}

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context,
			AttributeSet attrs) {
		StaggeredGridView view = new StaggeredGridView(context, attrs);
		// A view saves its instance state only when it has an id; this one also lets code find the
		// grid as android.R.id.list.
		view.setId(android.R.id.list);
		return view;
	}
}
