/*
 * Shows a pull-to-refresh list of activity ads fetched through ShowApi.getActivityAds, and opens
 * whatever a tapped item points to. The first fetch happens the first time the fragment becomes
 * visible (onHiddenChanged); later fetches come only from pulling the list. Both kinds of fetch
 * report to loadComplete, which fills a lazily created ActivityListAdapter or shows the failed or
 * empty state. initView relies on contentView, which onCreateView inflates. A tapped item's type
 * chooses a live room, a web page, MainActivity's shop fragment, or the pay page, and the pay page
 * only opens when a user is cached.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.g.a.liveroom.UserCache;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.ActivityListAdapter;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.HomeAd;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.AdsWebViewActivity;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.LoginActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.ui.PayWebViewActivity;
import com.sylera.ishow.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

public class ActivityListFragment extends BaseFragment implements
		OnItemClickListener, OnRefreshListener<ListView>, LoadCompleteListener<Result> {

	private PullToRefreshListView pullRefreshList;
	private ListView listView;
	private ActivityListAdapter adapter;

	/**
	 * True only while a pull-to-refresh request is in flight. onRefresh checks it so repeated
	 * pulls do not stack requests, and loadComplete uses it to decide whether to stop the refresh
	 * indicator.
	 */
	private boolean loading;

	// 跳往直播间
	private final String roomType = "room";
	// 跳往指定web页面
	private final String webviewType = "webview";
	// 跳往兑换界面
	private final String shopType = "shop";
	// 充值
	private final String payType = "pay";

	/**
	 * @param paramMap
	 *            Intent内携带的数据
	 * */
	private void startActivityWithParams(Class<?> cls,
			HashMap<String, String> paramMap, int requestCode) {
		Intent intent = new Intent(hostActivity, cls);
		// A null or empty map starts the activity with no extras.
		if (paramMap != null && !paramMap.isEmpty()) {
			for (Iterator<Entry<String, String>> iterator = paramMap.entrySet()
					.iterator(); iterator.hasNext();) {
				Entry<String, String> entry = iterator.next();
				intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		// The host activity's startActivityForResult is used, so results arrive in the activity's
		// onActivityResult, whereas openLogin uses the fragment's own method and gets its result
		// back in the fragment.
		hostActivity.startActivityForResult(intent, requestCode);
	}

	private void loadActivities() {
		ShowApi.getActivityAds(api, 1, this);
	}
	
	final void openLogin() {
		startActivityForResult(new Intent(hostActivity, LoginActivity.class),
				1);
	}

	@Override
	public void initView() {
		initStateViews();
		pullRefreshList = (PullToRefreshListView) contentView
				.findViewById(R.id.activities_listview);
		listView = pullRefreshList.getRefreshableView();
		pullRefreshList.setOnRefreshListener(this);
		pullRefreshList.setOnItemClickListener(this);
		setTitle("活动专区");
	}

	/**
	 * 显示登录dialog
	 * */
	public void showLoginDialog(Context context) {
		DialogUtil.showConfirmDialog(context, "登录后才能操作", "登录", "取消",
				new ConfirmDialogClickListener(this),
				new DismissDialogListener(this));
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!loading) {
			loadActivities();
			loading = true;
		}
	}

	@Override
	public void onLazyLoad() {
	}

	@Override
	public void loadComplete(Result<Result> type) {
		// Only refresh-triggered loads set loading, so the first load started from onHiddenChanged
		// completes without calling onRefreshComplete.
		if (loading) {
			pullRefreshList.onRefreshComplete();
			loading = false;
		}
		// A null result means the request failed, while a result whose object is null means there
		// is nothing to show.
		if (type == null) {
			showLoadFailed();
		} else {
			Object obj = type.getObject();
			if (obj == null) {
				showEmptyView();
			} else {
				// The object must be an ArrayList of HomeAd; anything else throws
				// ClassCastException here.
				List<HomeAd> activityItemInfos = (ArrayList) obj;
				// The adapter is created once, on the first non-null list, and is reused
				// afterwards; later loads replace its rows through refreshList.
				if (adapter == null) {
					adapter = new ActivityListAdapter(hostActivity);
					listView.setAdapter(adapter);
				}
				adapter.refreshList(activityItemInfos);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_activities, null);
		return contentView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// loaded comes from BaseFragment and is never reset here, so the list is fetched
			// automatically only on the first show and after that only by pulling.
			if (!loaded) {
				loadActivities();
				loaded = true;
			}
		}
	}

	@SuppressWarnings("unused")
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		HashMap<String, String> paramMap = new HashMap<String, String>();

		// List positions run one ahead of adapter indices, so position 1 maps to item 0.
		HomeAd itemInfo = adapter.getItem(position - 1);

		String type = itemInfo.getType();
		// The four type constants are distinct, so at most one branch runs; a null or unknown type
		// opens nothing.
		if (roomType.equals(type)) {
			String anchorid = itemInfo.getAddr();
			paramMap.put("anchorid", anchorid);
			startActivityWithParams(LiveRoomActivity.class, paramMap, 3);
		}
		if (webviewType.equals(type)) {
			String url = itemInfo.getAddr();
			paramMap.put("url", url);
			paramMap.put("titleName", itemInfo.getTitle());
			startActivityWithParams(AdsWebViewActivity.class, paramMap, 3);
		}
		if (shopType.equals(type)) {
			((MainActivity) getActivity()).showShopFragment();
		}

		// Paying needs a cached user. Without one, a login dialog is shown; otherwise the user hex
		// from WoleApplication is passed along with request code 5.
		if (payType.equals(type)) {
			if (UserCache.getCachedUser() == null) {
				showLoginDialog(hostActivity);
			} else {
				paramMap.put("userHex", WoleApplication.getInstance()
						.getUserBean().getUser_hex());
				startActivityWithParams(PayWebViewActivity.class, paramMap,
						5);
			}
		}
	}

}
