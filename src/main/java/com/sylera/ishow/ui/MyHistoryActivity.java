/*
 * Lists anchors the user has recently watched, reusing the follow screen's layout with the right
 * title-bar button shown. That button opens a confirm dialog whose positive choice goes to
 * MyHistoryClearClickListener, and the top button scrolls back to the first row. onCreate builds
 * the adapter and requests the first page. Replies reach handleHistoryResult, which sets the list
 * mode and replaces or appends rows.
 */
package com.sylera.ishow.ui;

import android.app.AlertDialog;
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
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.UserRequest;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

public class MyHistoryActivity extends BaseActivity implements OnClickListener {

	RecommendListAdapter adapter;
	UserRequest historyRequestHelper = null;
	private PullToRefreshListView listView;
	private LinearLayout loadingView;
	private LinearLayout rightLayout;
	private TextView titleTv;
	private UserBean user;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_my_follow);
		setmBaseView(getWindow().getDecorView());
		loadingView = (LinearLayout) findViewById(R.id.loading_view);
		rightLayout = (LinearLayout) findViewById(R.id.right);
		titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText("我看过的");
		rightLayout.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_lv);
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new MyHistoryRefreshListener(this));
		mRetryView.setOnClickListener(new MyHistoryRetryClickListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.right:
			confirmClear();
			break;
		case R.id.top_ib:
			// Jumps the inner ListView to its first row.
			listView.getRefreshableView().setSelection(0);
			break;
		}
	}

	private void confirmClear() {
		// A null negative listener still dismisses the dialog, as AlertDialog does by default.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定清空?").setPositiveButton("确定", new MyHistoryClearClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	RequestCallback requestCallback = new MyHistoryResponseListener(this);

	int page = 1;
	private final int pageStart = 0;

	private final int pageSize = 10;

	private ArrayList<Anchor> anchors;

	protected boolean isRefreshing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		onPageReset();

		historyRequestHelper = new UserRequest();
		user = mWoleApplication.getUserBean();
		anchors = new ArrayList<Anchor>();
		adapter = new RecommendListAdapter(this, user, LayoutInflater.from(this), anchors, false);
		listView.setAdapter(adapter);

		// Requested only after the adapter is attached, so the reply has somewhere to land.
		requestFirstPage();
	}

	public void onPageReset() {
	}

	/**
	 * Always asks for page 1, with pageStart as the first argument, and marks the load as a
	 * refresh so the handler replaces rows.
	 */
	final void requestFirstPage() {
		isRefreshing = true;
		page = 1;
		historyRequestHelper.requestRecencyAnchors(pageStart, page, requestCallback);
	}

	/**
	 * A null result shows the retry view or a network toast, depending on whether rows are shown.
	 * The list mode changes only when rows arrive. For example, a refresh returning 8 rows gives 8
	 * < 15, so only pull-down stays enabled. This handler does not call hideLoading itself.
	 */
	final void handleHistoryResult(Result<ArrayList<Anchor>> result) {
		if (result == null && adapter.getCount() == 0) {
			showRetryView();
		} else if (result == null) {
			ToastUtils.showNetworkError(mActivity);
		} else {
			if (result.getObject().size() == 0) {
				if (anchors.size() == 0) {
					showNoDataView(getStr(R.string.no_history));
				} else {
					ToastUtils.showToast(this, "没有更多数据");
				}
			} else {
				if (isRefreshing&&result.getObject().size() < 15) {
					listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
				}

				if (isRefreshing) {
					adapter.clear();
				}
				adapter.addAll(result.getObject());
				adapter.notifyDataSetChanged();
				page++;
			}
		}
	}

	/**
	 * Hides the loading layout and ends any pull animation.
	 */
	final void hideLoading() {
		loadingView.setVisibility(View.GONE);
		listView.onRefreshComplete();
	}
}
