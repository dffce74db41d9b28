/*
 * Shows a paged, pull-to-refreshable list of anchors for the tag passed in the launching intent,
 * and opens a live room when an anchor is picked. Requests go through HomeRecommendApi with the
 * shared requestCallback, and both success and failure end in loadComplete. loadComplete either
 * fills the adapter, marks the list exhausted or shows an error or retry view. The fields
 * pageIndex and noMoreData are shared between pull-to-refresh, the retry button and end-of-list
 * scrolling, and tell the next request which page to ask for.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.AnchorBaseAdapter;
import com.sylera.ishow.adapter.AnchorHomeAdapter.AnchorRoomImgClickListener;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.request.HomeRecommendApi;
import com.sylera.ishow.util.NetworkState;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 首页更多推荐
 * 
 */
public class RecommendMoreActivity extends BaseActivity implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener<ListView>, AnchorRoomImgClickListener,
		LoadCompleteListener<ArrayList<Anchor>> {

	private AnchorBaseAdapter anchorAdapter;
	private ArrayList<Anchor> anchors;
	private ListView anchorListView;
	private PullToRefreshListView refreshListView;
	private int pageIndex = 1;
	private View footerView;
	private final String tagIdKey = "tagId";
	private final String tagNameKey = "tagName";
	private int tagId;
	private String tagName;
	private final int requestCodeFirst = 1001;
	private final int requestCodeSecond = 1002;
	boolean noMoreData;
	private HomeRecommendApi anchorPresenter;
	private LinearLayout loadingView;

	/**
	 * When pageIndex is 1 the adapter is cleared first, so a refresh replaces the old rows instead
	 * of appending to them. For example, a refresh sets pageIndex to 1, this response resets and
	 * fills the adapter, and pageIndex becomes 2 for the next scroll request.
	 */
	void appendAnchors(ArrayList<Anchor> anchors) {

		resetListState();
		if (pageIndex == 1) {
			anchorAdapter.reset();
		}
		anchorAdapter.addAnchors(anchors);
		anchorAdapter.notifyDataSetChanged();
		pageIndex++;
	}

	/**
	 * Clears the three loading indicators together: the full-screen loading view, the load-more
	 * footer and the pull-to-refresh spinner.
	 */
	final void resetListState() {

		loadingView.setVisibility(View.GONE);
		anchorListView.removeFooterView(footerView);
		refreshListView.onRefreshComplete();
	}

	private void initListView() {

		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_anchor_listview);
		refreshListView.setOnRefreshListener(this);
		footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_more, null);
		anchorListView = refreshListView.getRefreshableView();
		anchorAdapter = new AnchorBaseAdapter(mActivity, anchors);
		anchorListView.setAdapter(anchorAdapter);
		// The adapter's image loader is paused neither on scroll nor on fling, and this activity
		// still receives the scroll events for paging.
		anchorListView.setOnScrollListener(new PauseOnScrollListener(anchorAdapter.getImageLoager(), false, false, this));
	}

	private RequestCallback requestCallback = new RequestCallback() {

		@Override
		public void onPostExecute(int requestId, JSONObject json) {
			// Each request from this screen, whatever its requestId, is parsed as a recommend-more
			// page.
			loadComplete(HomeDataParser.getRecommendMore(json));
		}

		@Override
		public void onError(int requestId, Exception error) {
			// A null result is how loadComplete recognises a failed request.
			loadComplete(null);
		}

		@Override
		public void onPreExecute() {
		}
	};

	Handler messageHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0xf01010:
				reloadAnchors();
				break;
			case 1001:
			case 1002:
				// A new RecommendMessageHandler is created for each message with these codes.
				new RecommendMessageHandler(RecommendMoreActivity.this).handleMessage(msg);
				break;

			default:
				break;
			}
		}
	};

	private void requestAnchors() {

		if (anchorPresenter == null) {
			anchorPresenter = new HomeRecommendApi();
		}
		anchorPresenter.getRecommendMore(this, 0, tagId, 18, pageIndex, requestCallback);
	}

	/**
	 * Used when a request fails but rows are already shown, so the list stays and only a toast
	 * reports the error.
	 */
	private void showLoadError() {

		resetListState();
		ToastUtils.showNetworkError(mActivity);
	}

	/**
	 * Unlike onRefresh, this also detaches the load-more footer, because it can be called while a
	 * paging request left the footer attached.
	 */
	public void reloadAnchors() {

		noMoreData = false;
		pageIndex = 1;
		anchorListView.removeFooterView(footerView);
		requestAnchors();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		noMoreData = false;
		pageIndex = 1;
		requestAnchors();
	}

	public void openLiveRoom(Anchor anchor) {
		Intent i = new Intent(RecommendMoreActivity.this, LiveRoomActivity.class);
		i.putExtra("anchorid", anchor.getUser_id());
		// The anchor's user id is passed as "anchorid", and the room id given to goToLiveRoom is
		// not used.
		startActivityForResult(i, 3);
	}

	@Override
	public void goToLiveRoom(Anchor anchor, int roomId) {
		openLiveRoom(anchor);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// A request starts only when at least 9 rows exist and the last one is visible, for
		// example first 5 plus 4 visible out of 9. The check that exactly one footer is attached
		// stops a second request: addFooterView raises that count until resetListState removes the
		// footer.
		if (totalItemCount >= 9 && firstVisibleItem + visibleItemCount >= totalItemCount && anchorListView.getFooterViewsCount() == 1 && !noMoreData
				&& anchorAdapter.getCount() > 0) {
			footerView.setVisibility(View.VISIBLE);
			anchorListView.addFooterView(footerView);
			requestAnchors();
		}
	}

	@Override
	public void initViews() {

		setContentView(R.layout.activity_recommend);
		setmBaseView(getWindow().getDecorView());
		Intent intent = getIntent();
		// tagId falls back to 0 when the intent carries no tag.
		tagId = intent.getIntExtra(tagIdKey, 0);
		tagName = intent.getStringExtra(tagNameKey);
		mTitleTv = (TextView)findViewById(R.id.title_tv);
		mTitleTv.setText(tagName);
		loadingView = (LinearLayout) findViewById(R.id.loading_view);
		initListView();
		mRetryView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showLoadView();
				reloadAnchors();
			}
		});
		reloadAnchors();
	}

	@Override
	public void loadComplete(Result<ArrayList<Anchor>> results) {
		resetListState();
		// A failed request with an empty list shows the retry view, while a failed request with
		// rows already loaded only shows a toast.
		if (results == null && anchorAdapter.getCount() == 0) {
			showRetryView();
		} else if (results == null) {
			showLoadError();
		} else if (results.getObject().size() == 0) {
			resetListState();
			// An empty page sets noMoreData, which blocks further scroll paging until a refresh or
			// reload clears it.
			noMoreData = true;
			ToastUtils.showToast(mActivity, "没有更多数据");
		} else {
			appendAnchors(results.getObject());
		}
	}

	@Override
	public void netWorkChanged(NetworkState state) {
		super.netWorkChanged(state);
	}

}
