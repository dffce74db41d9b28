/*
 * Shows the user's props in a three-column pull-to-refresh grid. Both the first load and retries
 * call ShowApi.getMyCars with type 34, and the reply arrives in loadComplete. loadComplete then
 * chooses between the retry view, the no-data view and the grid. isRefreshing is shared by
 * onRefresh and loadComplete: it tells a pull-refresh, which ends the pull animation, apart from a
 * load that used the loading view.
 */
package com.sylera.ishow.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.PropListAdapter;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ToastUtils;

import java.util.List;

/**
 * 道具管理
 * 
 * 
 */
public class PropManageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<GridView>, LoadCompleteListener<Result> {

	private PullToRefreshGridView refreshGridView;
	private GridView gridView;
	private PropListAdapter propAdapter;
	private final int propType = 34;
	private boolean isRefreshing;
	private TextView propTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loading view must be showing before loadProps runs, because loadComplete hides it
		// whenever isRefreshing is false.
		initCommonView();
		bindRetryListener();
		showLoadView();
		loadProps();
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_porp);
		mBaseView = getWindow().getDecorView();
		ImageButton ib = (ImageButton) findViewById(R.id.left);
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		propTextView = (TextView) findViewById(R.id.myprop_tv);
		refreshGridView = (PullToRefreshGridView) findViewById(R.id.myprop_grid_view);
		gridView = refreshGridView.getRefreshableView();
		gridView.setNumColumns(3);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		refreshGridView.setOnRefreshListener(this);
		// The back button is routed to this activity's onClick, where R.id.left finishes.
		ib.setOnClickListener(this);
		titleTv.setText("我的道具");
	}

	/**
	 * 绑定网络错误界面的监听器
	 */
	private void bindRetryListener() {
		mRetryView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Retry goes through the same loading-view path as the first load, not through the
				// pull animation.
				showLoadView();
				loadProps();
			}
		});
	}

	final void loadProps() {

		ShowApi.getMyCars(aQuery, propType, PropManageActivity.this);
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		// The guard keeps a second pull from issuing another request while one is still pending.
		// The flag is cleared only in loadComplete.
		if (!isRefreshing) {
			loadProps();
			isRefreshing = true;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadComplete(Result<Result> result) {
		if (isRefreshing) {
			refreshGridView.onRefreshComplete();
			isRefreshing = false;
		} else {
			hidenLoadView();
		}
		if (result == null) {
			showRetryView();
			return;
		}

		Object obj = result.getObject();
		// A 404 code or a null payload both count as a network failure, with a toast and the retry
		// view.
		if (result.getCode() == 404 || obj == null) {
			ToastUtils.showNetworkError(mActivity);
			showRetryView();
			return;
		}
		// The payload is cast without a check, so it must be a List.
		List list = (List) obj;
		if (list.size() == 0) {
			// On an empty list the adapter and the label keep whatever they showed before.
			showNoDataView("没有道具");
		} else {
			// The adapter is created on the first non-empty result and reused afterwards, so later
			// loads only replace its list.
			if (propAdapter == null) {
				propAdapter = new PropListAdapter(this);
				gridView.setAdapter(propAdapter);
			}
			propAdapter.refreshList(list);
			propTextView.setVisibility(View.VISIBLE);
		}
	}
}
