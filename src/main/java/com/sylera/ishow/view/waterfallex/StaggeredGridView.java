/*
 * A GridView that offers its own click and scroll listener types, which pass this view instead of
 * an AdapterView or AbsListView. The constructor installs one ScrollBridge as the grid's only real
 * scroll listener. Both setOnScrollListener overloads just store a listener, and the bridge
 * forwards each event to whichever of the two are set.
 */
package com.sylera.ishow.view.waterfallex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 瀑布流 grid: the adapter's items laid out in setColumnCount columns, with its own item-click and
 * scroll listeners that name this view. Rows are as tall as their tallest item.
 */
public class StaggeredGridView extends GridView {

	public interface OnItemClickListener {
		void onItemClick(StaggeredGridView parent, View view, int position, long id);
	}

	public interface OnScrollListener {
		void onScrollStateChanged(StaggeredGridView view, int scrollState);

		void onScroll(StaggeredGridView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);
	}

	private OnScrollListener scrollListener;
	/** The AbsListView listener set by others, such as the pull-to-refresh wrapper */
	private AbsListView.OnScrollListener listScrollListener;

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Goes through super because the override below only stores the listener; this is the one
		// call that reaches AbsListView.
		super.setOnScrollListener(new ScrollBridge());
	}

	public void setColumnCount(int count) {
		setNumColumns(count);
	}

	/**
	 * Wraps the listener so the platform's callback arrives with this grid as parent; each call
	 * replaces the earlier wrapper, so only one item-click listener is active.
	 */
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listener.onItemClick(StaggeredGridView.this, view, position, id);
			}
		});
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	/**
	 * Overridden so a caller such as the pull-to-refresh base can't replace the bridge; its
	 * listener is kept and still gets every event.
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		listScrollListener = listener;
	}

	/** Hands each scroll event to both listeners. */
	private class ScrollBridge implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The AbsListView listener is called first, then this grid's own; either may be null.
			if (listScrollListener != null) {
				listScrollListener.onScrollStateChanged(view, scrollState);
			}
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(StaggeredGridView.this, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (listScrollListener != null) {
				listScrollListener.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
			if (scrollListener != null) {
				scrollListener.onScroll(StaggeredGridView.this, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		}
	}
}
