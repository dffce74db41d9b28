/*
 * Shows an anchor's win records page by page in a pull-to-refresh list. onActivityCreated asks for
 * page 1, and each result is passed to loadComplete, which appends the rows and works out whether
 * more pages exist. Hitting the bottom adds a "tap to load more" footer, LoadMoreListener fetches
 * the next page, and a pull refresh starts again from page 1. The page number, the refreshing flag
 * and the footer state are shared with those listeners.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.WinRecAdapter;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.util.DensityUtils;

import java.util.ArrayList;

public class WinRecordFragment extends BaseFragment implements
		WinRecAdapter.OnReachBottomListener, LoadCompleteListener<Result> {
	private static String ANCHOR_ID_KEY = "anchorid";
	private PullToRefreshListView refreshListView;

	private TextView footerView;
	private ListView listView;
	private String anchorId;
	private WinRecAdapter adapter;
	boolean refreshing;
	private final int PAGE_SIZE = 10;
	/**
	 * The next page to ask for, starting at 1. LoadMoreListener raises it and RefreshListener
	 * resets it, both before calling requestRecords.
	 */
	int page = 1;
	/**
	 * True when the last page came back full, i.e. PAGE_SIZE rows or more; reachBottom offers the
	 * footer only while it is true.
	 */
	private boolean hasMore = true;
	/**
	 * Starts at 2 (no footer attached) and changes only inside setFooterState, which uses it to
	 * skip repeated changes to the same state.
	 */
	private int footerState = 2;
	private ImageButton backButton;

	public static WinRecordFragment newInstance(String anchorid) {
		WinRecordFragment fragment = new WinRecordFragment();
		Bundle bundle = new Bundle();
		bundle.putString(ANCHOR_ID_KEY, anchorid);
		fragment.setArguments(bundle);
		return fragment;
	}

	// Footer states: 1 loading, 2 removed, 3 "tap to load more"
	private void setFooterState(int state) {
		switch (state) {
		case 1:
			// The loading state changes only an existing footer: its text is replaced and its
			// click listener removed, so taps while loading send nothing.
			if (footerState != 1 && footerView != null) {
				footerView.setText("加载中...");
				footerView.setOnClickListener(null);
				footerState = 1;
			}
			break;
		case 2:
			// Removes the footer from the list but keeps the TextView, so state 3 can add the same
			// view back.
			if (footerView != null && footerState != 2) {
				listView.removeFooterView(footerView);
				footerState = 2;
			}
			break;
		case 3:
			if (footerState != 3) {
				// The footer TextView is built once, on the first use of state 3, and reused after
				// that.
				if (footerView == null) {
					footerView = new TextView(activity);
					footerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					int textSize = DensityUtils.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_size_0), activity);
					footerView.setTextSize(textSize);
					int padding = getResources().getDimensionPixelSize(R.dimen.dip_spacing_margin);
					footerView.setPadding(padding, padding, padding, padding);
				}
				footerView.setText("点击加载更多");
				footerView.setOnClickListener(new LoadMoreListener(this));
				listView.addFooterView(footerView);
				footerState = 3;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Static bridge so LoadMoreListener can change the footer state, since setFooterState is
	 * private.
	 */
	static void applyFooterState(WinRecordFragment fragment, int state) {
		fragment.setFooterState(state);
	}

	final void requestRecords() {
		// The anchor id is read from the arguments on every call. The current page and PAGE_SIZE
		// go to ShowApi with this fragment as the callback, which makes loadComplete the receiver.
		anchorId = getArguments().getString(ANCHOR_ID_KEY);
		ShowApi.getLelefanRecord(api, 1, anchorId, page, PAGE_SIZE, this);
	}

	private void finishRefresh() {
		// Only after a pull refresh: the spinner is stopped and the old rows are cleared, so page
		// 1 replaces the list instead of being added after it.
		if (refreshing) {
			refreshing = false;
			refreshListView.onRefreshComplete();
			if (adapter != null) {
				adapter.clear();
			}
		}
	}


	@Override
	public void initViews() {
		super.bindViews(contentView, this);
		setTitle("本场纪录");
		backButton = (ImageButton) contentView.findViewById(R.id.left);
		backButton.setOnClickListener(this);
		contentView.setOnTouchListener(touchListener);
		refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.allwinrecord_listview);
		listView = refreshListView.getRefreshableView();
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new RefreshListener(this));
	}

	@Override
	public void loadData() {

	}

	@Override
	public void loadComplete(Result result) {
		super.hideLoading();
		// Called before the new rows are appended, so a refresh clears first and then adds. A null
		// result or object leaves the rows, footer and hasMore as they were.
		finishRefresh();
		if (result != null && result.getObject() != null) {
			ArrayList wins = (ArrayList) result.getObject();
			if (adapter == null) {
				adapter = new WinRecAdapter(activity, this);
				listView.setAdapter(adapter);
			}
			adapter.appendToList(wins);
			// The footer is always removed after a load; reachBottom puts it back when more pages
			// may exist.
			setFooterState(2);
			// Example with PAGE_SIZE 10: 10 rows set hasMore to true; 7 rows or 0 rows set it to
			// false, so no footer is offered again until a refresh.
			if (wins.size() != 0 && wins.size() >= PAGE_SIZE) {
				hasMore = true;
			} else {
				hasMore = false;
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first request runs here with page 1; loadData is empty.
		requestRecords();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			((LiveRoomActivity) activity).onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_allwin_record, null);
		return contentView;
	}

	@Override
	public void reachBottom() {
		// Shows the load-more footer only while more pages are expected; setFooterState ignores
		// the call if the footer is already in state 3.
		if (hasMore) {
			setFooterState(3);
		}
	}

}
