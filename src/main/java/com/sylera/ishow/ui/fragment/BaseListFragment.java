/*
 * Drives paging through the shared page counter. Each pull gesture first sets page, and also
 * refreshing on a pull-down, then calls loadPage. Subclasses override loadPage to send the
 * request, and when the rows arrive they call showList, which goes through hideLoading to end the
 * pull indicator. setMode and setPullEnabled share the pullEnabled flag, so once pulling is turned
 * off no later setMode can switch it back on until setPullEnabled(true) is called.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Base of the paged list pages. Unless a subclass inflates its own view, the page is one
 * pull-to-refresh list: pulling down reloads page 1 (refreshing set, so the rows are replaced),
 * pulling up asks for the next page, and the first page is asked for once the views exist.
 */
public abstract class BaseListFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/** The page loadPage asks for, from 1 */
	protected int page = 1;
	/** Set while a reload from page 1 is on its way, so that its rows replace the old ones */
	protected boolean refreshing;
	/**
	 * Built in onCreateView below. setMode, setAdapter, setPullEnabled(false) and showList use it
	 * without a check, so they need this class's onCreateView to have run. onActivityCreated and
	 * hideLoading check for null, so a subclass with its own view can skip them.
	 */
	private PullToRefreshListView listView;
	private boolean pullEnabled = true;
	/** With false, the first page waits for an explicit load */
	private boolean autoLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built in code rather than inflated. This is the instance that onRefreshComplete and
		// setMode act on.
		listView = new PullToRefreshListView(getActivity());
		listView.setOnRefreshListener(this);
		contentView = listView;
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With a subclass-inflated view listView is null, so no first load happens here.
		if (listView != null && autoLoad) {
			loadPage();
		}
	}

	/**
	 * Only has an effect before onActivityCreated, the one place the flag is read.
	 */
	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	/** Asks for page; the page's own list gets the rows. */
	public void loadPage() {
	}

	/** With false, setMode leaves pulling off. */
	protected void setPullEnabled(boolean enabled) {
		pullEnabled = enabled;
		// Passing true changes no mode by itself; only the next setMode call applies one.
		if (!enabled) {
			listView.setMode(Mode.DISABLED);
		}
	}

	protected void setMode(Mode mode) {
		listView.setMode(pullEnabled ? mode : Mode.DISABLED);
	}

	protected void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/** Ends a pull and shows the rows (the page stays hidden while its fragment is). */
	protected void showList() {
		hideLoading();
		listView.setVisibility(isHidden() ? View.GONE : View.VISIBLE);
	}

	@Override
	void hideLoading() {
		super.hideLoading();
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Rewinds so that loadPage asks for the first page. For example, after pages 1 to 3 were
		// loaded, a pull-down moves page from 3 back to 1.
		page = 1;
		refreshing = true;
		loadPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request, so page holds the page being fetched. For example, from
		// 1 the first pull-up asks for 2, even if that load then fails.
		page++;
		loadPage();
	}
}
