/*
 * Adapts the pull-to-refresh base to a vertically scrolling ScrollView. The base supplies the
 * wrapped view through getRefreshableView(), and the two readiness checks report whether its
 * content sits at the top or bottom edge, where a pull may begin.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(final Context context) {
		super(context);
	}

	public PullToRefreshScrollView(final Context context, final Mode mode) {
		super(context, mode);
	}

	public PullToRefreshScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshScrollView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View scrollViewChild = getRefreshableView().getChildAt(0);
		if (null != scrollViewChild) {
			// Ready once the scroll offset covers the child's height minus this container's
			// height; for example, a 1500 px child in a 600 px container is ready from scrollY 900
			// up. With no child, a pull from the end is never allowed.
			return getRefreshableView().getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// A pull from the start is allowed only at offset zero, not merely near the top.
		return getRefreshableView().getScrollY() == 0;
	}
}
