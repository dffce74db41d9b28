/*
 * Fits an ExpandableListView into the pull-to-refresh library, which calls createRefreshableView
 * to build the inner list and takes a vertical pull direction from this class. The inner list
 * sends setEmptyView calls to this wrapper, and setEmptyViewInternal gives the library a way back
 * to the list's own method. From API level 9, a subclass also passes each overscroll, together
 * with the wrapper, to OverscrollHelper.
 */
package com.sylera.ishow.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public class PullToRefreshExpandableListView extends
		PullToRefreshAdapterViewBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshExpandableListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshExpandableListView(Context context, Mode mode,
			AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context,
			AttributeSet attrs) {
		ExpandableListView lv;
		// overScrollBy exists on views from API level 9, so older devices get the plain inner
		// list.
		if (Build.VERSION.SDK_INT >= 9) {
			lv = new InternalExpandableListViewSDK9(this, context, attrs);
		} else {
			lv = new InternalExpandableListView(this, context, attrs);
		}

		// The standard list id lets code that looks a list up by android.R.id.list find the inner
		// view.
		lv.setId(android.R.id.list);
		return lv;
	}

	public void go2Top() {
		// This selects flat position 0 of the inner list, which is its top row.
		getRefreshableView().setSelection(0);
	}

	static class InternalExpandableListView extends ExpandableListView implements
			EmptyViewMethodAccessor {

		final PullToRefreshExpandableListView pullToRefreshView;

		public InternalExpandableListView(PullToRefreshExpandableListView pullToRefreshView,
				Context context, AttributeSet attrs) {
			super(context, attrs);
			this.pullToRefreshView = pullToRefreshView;
		}

		@Override
		public void setEmptyView(View emptyView) {
			// The call is sent to the wrapper instead of attaching the empty view to the list
			// directly.
			pullToRefreshView.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// This reaches ExpandableListView's own setEmptyView, which the override above no
			// longer exposes.
			super.setEmptyView(emptyView);
		}
	}

	@TargetApi(9)
	static final class InternalExpandableListViewSDK9 extends InternalExpandableListView {

		final PullToRefreshExpandableListView pullToRefreshView;

		public InternalExpandableListViewSDK9(PullToRefreshExpandableListView pullToRefreshView,
				Context context, AttributeSet attrs) {
			super(pullToRefreshView, context, attrs);
			this.pullToRefreshView = pullToRefreshView;
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// The list's own overscroll result is returned, and the helper call below does not
			// alter it.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX,
					scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
					maxOverScrollY, isTouchEvent);

			// The helper takes each delta before its scroll position, which is a different order
			// from super's parameters.
			OverscrollHelper.overScrollBy(pullToRefreshView, deltaX, scrollX, deltaY, scrollY,
					isTouchEvent);

			return returnValue;
		}
	}

}
