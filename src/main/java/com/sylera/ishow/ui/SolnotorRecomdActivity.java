/*
 * Shows a pull-to-refresh list of recommended anchors, fetched 18 at a time from
 * ShowApi.getRecommendTop with this activity as the LoadCompleteListener. initViews builds the
 * list and calls refresh, which loads page 1. Scrolling near the bottom adds a loading footer and
 * requests the next page. loadComplete then appends the rows and advances page, or sets noMoreData
 * on an empty reply so no further pages are asked for. Tapping an anchor's image opens its live
 * room.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.AnchorBaseAdapter;
import com.sylera.ishow.adapter.AnchorHomeAdapter.AnchorRoomImgClickListener;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.NetworkState;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

public class SolnotorRecomdActivity extends BaseActivity implements OnScrollListener, PullToRefreshBase.OnRefreshListener<ListView>, AnchorRoomImgClickListener,LoadCompleteListener<ArrayList<Anchor>>{

	private PullToRefreshListView pullListView;
	private ListView anchorListView;
	private AnchorBaseAdapter adapter;
	private ArrayList<Anchor> anchors;
	private String tag;
	/**
	 * Next page to request; both refresh paths reset it to 1, and it advances only after a
	 * non-empty reply is appended.
	 */
	private int page = 1;
	private LinearLayout loadingView;
	private View loadMoreView;
	/**
	 * Set on an empty reply and cleared on refresh; while it is true, onScroll stops requesting
	 * pages.
	 */
	private boolean noMoreData;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last visible row is within four of the end, e.g. 18 rows with rows 10 to
		// 14 showing gives 15 >= 14; a list under 9 rows never pages.
		if(totalItemCount>=9 &&firstVisibleItem+visibleItemCount>=totalItemCount-4){
			// Adding loadMoreView raises the footer count above 1, so a second request cannot
			// start until hideLoadingState removes the footer.
			if(anchorListView.getFooterViewsCount()==1 &&!noMoreData){
				if(adapter.getCount()>0){
					loadMoreView.setVisibility(View.VISIBLE);
					anchorListView.addFooterView(loadMoreView);
					requestAnchors();
				}
			}
		}
	}
	private void appendAnchors(ArrayList<Anchor> anchors){
		hideLoadingState();	
		// On page 1 the old rows are dropped, so a refresh replaces the list instead of growing
		// it.
		if(page == 1){
			adapter.reset();
		}
		adapter.addAnchors(anchors);
		adapter.notifyDataSetChanged();
		pullListView.onRefreshComplete();
		page++;
	}
	private void requestAnchors(){
		ShowApi.getRecommendTop(aQuery, 18, page, tag, this);
	}
	public void refresh(){
		noMoreData = false;
		page = 1;
		// Shows the refresh header from code and drops any leftover loading footer, which
		// onRefresh does not do.
		pullListView.setRefreshing();
		anchorListView.removeFooterView(loadMoreView);
		requestAnchors();
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		noMoreData = false;
		page = 1;
		requestAnchors();
	}
	public void openLiveRoom(Anchor anchor){
		Intent intent = new Intent(this, LiveRoomActivity.class);
		intent.putExtra("anchor", anchor);
		startActivityForResult(intent, 3);
	}
	private void showLoadError(){
		hideLoadingState();	
		ToastUtils.showNetworkError(mActivity);
	}
	private void hideLoadingState(){
		hidenLoadView();
		anchorListView.removeFooterView(loadMoreView);
		pullListView.onRefreshComplete();
	}
	private void initList(){
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_anchor_listview);
		pullListView.setOnRefreshListener(this);
		loadMoreView = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_more, null);
		anchorListView = pullListView.getRefreshableView();
		adapter = new AnchorBaseAdapter(mActivity,anchors);
		anchorListView.setAdapter(adapter);
		// PauseOnScrollListener forwards scroll events to this activity, which is how onScroll
		// receives them; the two false flags keep images loading during scroll and fling.
		anchorListView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(adapter.getImageLoager(), false,false,this));
	}
	@Override
	public void netWorkChanged(NetworkState state) {
		super.netWorkChanged(state);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_recommend);
		ScreenUtils.trackEvent(mActivity, "datutuijian",
				"大图推荐");
		setmBaseView(getWindow().getDecorView());
		mTitleTv = (TextView) this.findViewById(R.id.title_tv);
		mTitleTv.setText("我秀推荐");
		loadingView = (LinearLayout) findViewById(R.id.loading_view);
		initList();
		refresh();
	}

	@Override
	public void goToLiveRoom(Anchor anchor, int position) {
		openLiveRoom(anchor);
	}
	@Override
	public void loadComplete(Result<ArrayList<Anchor>> result) {
		if(result == null){
			showLoadError();
		}else{
			// An empty page is taken as the end of the data, and page is not advanced.
			if(result.getObject().size() == 0){
				hideLoadingState();
				noMoreData = true;
				ToastUtils.showToast(mActivity, "没有更多数据");
			}else{
				appendAnchors(result.getObject());
			}
		}
	}
}
