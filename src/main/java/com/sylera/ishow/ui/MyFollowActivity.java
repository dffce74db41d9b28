/*
 * Shows the anchors the user follows in a pull-to-refresh list fetched in pages of 15. initViews
 * finds the views. onCreate, after super.onCreate, builds the adapter on listView and makes the
 * first request, so it depends on initViews having run by then. Each fetch goes through
 * requestFollowList with request code 101. handleFollowResult takes the parsed reply, allows
 * pull-up only when a full page may follow, and then replaces or appends rows through
 * appendAnchors.
 */
package com.sylera.ishow.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.RecommendListAdapter;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.UserRequest;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

public class MyFollowActivity extends BaseActivity implements OnClickListener {
	private PullToRefreshListView listView;
	private LinearLayout loadingView;
	private LinearLayout rightLayout;
	private RecommendListAdapter adapter;

	private TextView titleTv;
	/**
	 * Next page number. requestFollowList resets it to 1 and appendAnchors raises it after each
	 * non-empty reply.
	 */
	int page = 1;

	UserRequest followRequestHelper;
	/**
	 * True for a first-page load; it makes appendAnchors clear the list before adding rows.
	 */
	protected boolean isRefreshing;

	private ArrayList<Anchor> anchors;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_my_follow);
		super.setmBaseView(this.getWindow().getDecorView());
		loadingView = (LinearLayout) findViewById(R.id.loading_view);
		rightLayout = (LinearLayout) findViewById(R.id.right);
		titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText("我关注的");
		rightLayout.setVisibility(View.GONE);
		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_lv);
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new MyFollowRefreshListener(this));
		mRetryView.setOnClickListener(new MyFollowRetryClickListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * Field initialisers run before onCreate, so this listener exists before the first request.
	 */
	RequestCallback requestCallback = new MyFollowResponseListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			followRequestHelper = new UserRequest();
			anchors = new ArrayList<Anchor>();
			adapter = new RecommendListAdapter(this, mWoleApplication.getUserBean(), LayoutInflater.from(this), anchors, true);
			listView.setAdapter(adapter);

			requestFollowList();
		} catch (Exception e) {
		}
	}

	final void hideLoading() {
		loadingView.setVisibility(View.GONE);
		listView.onRefreshComplete();
	}

	final void requestFollowList() {
		// Sends a request if the network is up or rows are already shown; otherwise shows the
		// retry view. It always asks for page 1 with a page size of "15" and marks the load as a
		// refresh.
		if (isAvailableNet() || adapter.getCount() != 0) {
			isRefreshing = true;
			page = 1;
			followRequestHelper.requestConcernAnchors(101, requestCallback, page + "", "15");
			// Pull-up stays off until handleFollowResult sees a full page.
			listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			showRetryView();
		}
		
	}

	/**
	 * A null result shows the retry view if the list is empty; if rows exist, it shows a
	 * network-error toast and keeps them. A refresh returning fewer than 15 rows allows pull-down
	 * only. For example, 15 rows or any non-refresh reply gives BOTH, which enables pull-up. An
	 * empty page shows the no-follow view if nothing is listed, or a "no more" toast otherwise.
	 */
	void handleFollowResult(Result<ArrayList<Anchor>> result) {
		hideLoading();
		if (result == null && adapter.getCount() == 0) {
			showRetryView();
		} else if (result == null) {
			ToastUtils.showNetworkError(mActivity);
		} else {
			if (isRefreshing&&result.getObject().size() < 15) {
				listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
			}
			if (result.getObject().size() == 0) {
				if (anchors.size() == 0) {
					showNoDataView(getStr(R.string.no_follow));
				} else {
					ToastUtils.showToast(this, "没有更多数据");
				}
			} else {
				appendAnchors(result.getObject());
			}
		}
	}

	/**
	 * Clears first on a refresh, so a pull-down replaces old rows instead of duplicating them.
	 * page then advances for the next fetch.
	 */
	private void appendAnchors(ArrayList<Anchor> object) {
		if (isRefreshing) {
			adapter.clear();
		}
		adapter.addAll(object);
		adapter.notifyDataSetChanged();
		page++;
	}
}
