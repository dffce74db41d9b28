/*
 * Lists the user's consumption records for one date, 15 per page, in a pull-to-refresh list that
 * loads in both directions. Requests go through ConsumeRequest.getMyConsume with the shared
 * BillCoastCallback, which reads and updates page, refreshing, billAdapter and listView here.
 * Pull-down and setDate restart at page 1 and flag a refresh, so the callback clears old rows
 * first; pull-up keeps the current page, so its rows are appended. Loads do nothing until initView
 * has created billParser.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.BillCoastAdapter;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.ConsumeRequest;
import com.sylera.ishow.util.CommonUtils2;

public class BillCoastFragment extends BaseFragment implements
		OnRefreshListener2<ListView> {
	/**
	 * These fields are package-visible because BillCoastCallback reads and writes them.
	 */
	PullToRefreshListView listView;
	BillCoastAdapter billAdapter;
	ConsumeRequest billParser;
	int page = 1;
	private int pageSize = 15;
	private String date = CommonUtils2.getDefaultDate();
	// 刷新标识
	boolean refreshing = false;
	private RequestCallback callback = new BillCoastCallback(this);

	public static BillCoastFragment newInstance() {
		BillCoastFragment fragment = new BillCoastFragment();
		return fragment;
	}

	private void loadBills(String da) {
		// Before initView there is no billParser, so a call made that early is dropped without any
		// request.
		if (billParser != null)
			billParser.getMyConsume(da, page, pageSize, callback);
	}

	private void resetPaging() {
		page = 1;
		refreshing = true;
	}

	@Override
	public void initView() {
		bindViews(rootView, this);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_to_refresh_lv);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		billAdapter = new BillCoastAdapter(hostActivity);
		billParser = new ConsumeRequest();
		listView.setAdapter(billAdapter);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		resetPaging();
		loadBills(date);
	}

	public void setDate(String d) {
		// A null or empty date falls back to the default date. For example, setDate(null) reloads
		// page 1 for CommonUtils2.getDefaultDate().
		if (TextUtils.isEmpty(d))
			d = CommonUtils2.getDefaultDate();
		date = d;
		resetPaging();
		loadBills(date);
	}

	@Override
	public void onLazyLoad() {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing the flag makes the callback append this page's rows instead of replacing the
		// list.
		refreshing = false;
		loadBills(date);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_coast, null);
		return rootView;
	}
}
