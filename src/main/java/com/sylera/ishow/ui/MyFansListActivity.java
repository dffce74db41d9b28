/*
 * Shows the user's fans in two tabs, anchors (tabType 0) and users (tabType 1), in one
 * pull-to-refresh list that swaps between two adapters. requestFans sends a paged request for the
 * current tab, and replies go to MyFansResponseListener. parseFansList fills the adapter for the
 * current tab, either replacing or appending rows, and advances page. Switching tabs resets paging
 * and the adapters before a new request. Pulling down restarts at page 1 with isRefreshing set.
 * Scrolling to the end of a long enough list adds a loading footer and fetches the next page.
 */
package com.sylera.ishow.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.MyFansAdapter;
import com.sylera.ishow.bean.MyFansBean;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.UserRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFansListActivity extends BaseActivity implements 
		OnClickListener, OnScrollListener,OnRefreshListener<ListView>{
	
	TextView anchorTab,userTab;
	
	private PullToRefreshListView pullRefreshView;
	
	private ListView listView;
	
	private List<MyFansBean> fansList;
	
	private View loadingMoreView;
	
	private View backBtn;
	
	//选中的开关, 0-主播, 1-用户
	int tabType = 0;
	
	/**
	 * Next page to request. It starts at 1, goes up after each parsed reply, and is reset to 1 on
	 * a tab switch or pull-down.
	 */
	int page = 1;
	/**
	 * Checked by onScroll before loading more, and reset to false on a tab switch or refresh.
	 */
	boolean isLoading = false;
	
	//是否是刷新操作
	private boolean isRefreshing = false;
	
	MyFansAdapter anchorAdapter,userAdapter;
	
	/**
	 * Every request made by requestFans reports back through this listener, which is given the
	 * activity.
	 */
	private RequestCallback requestCallback = new MyFansResponseListener(this);

	@Override
	public void initViews() {
		setContentView(R.layout.activity_my_fans_main);
		setmBaseView(getWindow().getDecorView());
		setTitle(getStr(R.string.mine_fans_title));
		anchorTab = (TextView) findViewById(R.id.btn_anchor);
		anchorTab.setOnClickListener(this);
		// Both tab labels start with a count of 0 filled into their format strings.
		anchorTab.setText(getString(R.string.mine_fans_anchor, 0));
		
		userTab = (TextView) findViewById(R.id.btn_user);
		userTab.setText(getString(R.string.mine_fans_user, 0));
		userTab.setOnClickListener(this);
		
		//默认选中主播的
		pullRefreshView = (PullToRefreshListView) findViewById(R.id.pull_to_anchor_refresh_lv);
		pullRefreshView.setOnRefreshListener(this);
		listView = pullRefreshView.getRefreshableView();
		fansList = new ArrayList<MyFansBean>();
		anchorAdapter = new MyFansAdapter(fansList, this);
		userAdapter = new MyFansAdapter(fansList, this);
		listView.setAdapter(anchorAdapter);
		listView.setDividerHeight(0);
		listView.setOnScrollListener(this);
		// Inflated once and reused: onScroll adds it as a footer and onLoadFinished removes it.
		loadingMoreView = LayoutInflater.from(this).inflate(R.layout.layout_loading_more, null);
		loadingMoreView.setVisibility(View.VISIBLE);
		// The first request uses tabType 0 and page 1, which matches anchorAdapter being attached
		// above.
		requestFans();
		
		backBtn = findViewById(R.id.left);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.btn_anchor:
			tabType=0;
			// The tab is restyled, then resetList resets page and swaps the adapter, so the
			// request that follows asks for page 1 of the new tab.
			selectTab(v);
			resetList();
			requestFans();
			break;
		case R.id.btn_user:
			tabType=1;
			selectTab(v);
			resetList();
			requestFans();
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Loads more only when the list has at least 15 rows, the last row is visible, and the
		// footer count is exactly 1. For example, 15 rows with the first visible at 10 and 5
		// visible gives 15 >= 15. Adding loadingMoreView raises the footer count to 2, which
		// blocks repeat requests until onLoadFinished removes it.
		if (totalItemCount >= 15 && (firstVisibleItem + visibleItemCount) >= totalItemCount
				&& listView.getFooterViewsCount() == 1 && !isLoading&&isAvailableNet()) {
			loadingMoreView.setVisibility(View.VISIBLE);
			listView.addFooterView(loadingMoreView);
			//设置加载状态
			isRefreshing = false;
			requestFans();
		}
	}
	
	/**
	 * Resets both tabs to white with active-colour text, then gives the tapped one
	 * title-bar-colour text on the active colour.
	 */
	private void selectTab(View v) {
		anchorTab.setBackgroundResource(R.color.white);
		userTab.setBackgroundResource(R.color.white);
		anchorTab.setTextColor(getResourceColor(R.color.menu_item_active));
		userTab.setTextColor(getResourceColor(R.color.menu_item_active));
		((TextView) v).setTextColor(getResources().getColor(R.color.title_bar_color));
		v.setBackgroundResource(R.color.menu_item_active);
	}
	
	/**
	 * Removing the footer lets onScroll's footer-count check pass again for the next page.
	 */
	final void onLoadFinished() {
		hidenLoadView();
		listView.removeFooterView(loadingMoreView);
		pullRefreshView.onRefreshComplete();
	}
	
	/**
	 * 发送请求
	 */
	public void requestFans() {
		UserRequest request = new UserRequest();
		// The uid string is picked by tab and sent together with tabType and page.
		String uid = tabType==0 ? "zhubo" : "user";
		request.requestFans(tabType, uid, page, requestCallback);
	}
	
	/**
	 * 页面重置
	 */
	private void resetList() {
		isLoading = false;
		page = 1;
		anchorAdapter.clear();	
		userAdapter.clear();
		if(tabType==0){
			listView.setAdapter(anchorAdapter);
		}else{
			listView.setAdapter(userAdapter);
		}
		showLoadView();
	}
	
	/**
	 * 显示空数据提示
	 */
	final void showEmptyView() {
		// The empty message is shown only to logged-in users, and its button is hidden.
		if(mWoleApplication.isLoggedIn()){
			if(tabType==0){
				showNoDataView(getStr(R.string.no_be_zhubo_focus));
			}else{
				showNoDataView(getStr(R.string.no_be_focus));
			}
			mNodataBt.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 处理数据
	 * @param bodyData
	 */
	void parseFansList(JSONObject bodyData) {
		JSONArray jsonArray = bodyData.optJSONArray("data");
		ArrayList<MyFansBean> resultList = (ArrayList<MyFansBean>) new Gson()
				.fromJson(jsonArray.toString(),new TypeToken<ArrayList<MyFansBean>>() {}.getType());
		// Uses whichever tab is current when the reply is parsed. A refresh replaces the rows and
		// a load-more appends them. page goes up in either case, so after a refresh of page 1 the
		// next scroll load asks for page 2.
		if(tabType==0){
			if(isRefreshing) {
				anchorAdapter.clear();
				anchorAdapter.appendToList(resultList);
			} else {
				anchorAdapter.appendToList(resultList);
			}
			page++;
			anchorAdapter.notifyDataSetChanged();
		}else{
			if(isRefreshing) {
				userAdapter.clear();
				userAdapter.appendToList(resultList);
			} else {
				userAdapter.appendToList(resultList);
			}
			page++;
			userAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		isRefreshing = true;
		isLoading = false;
		page = 1;
		requestFans();
	}
	
}
