/*
 * Loads the city list first, then pages of anchors for one province. onLazyLoad calls reloadCity,
 * which asks for the city list while selectedCity is null. loadComplete then takes the first
 * province, reloads it and starts location. Replies are told apart by request code: 1 for cities,
 * and 2 plus the running requests count for anchors, so only the newest anchor request is
 * accepted. reloadCity resets page to 1 on a pull, a province change or the first load, while
 * scrolling to the end fetches the next page behind a footer.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.AnchorBaseAdapter;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.CityData;
import com.sylera.ishow.bean.CityInfo;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.CityListActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

/**
 * 同城主播: the provinces come from getCityList, the anchors of the selected one from
 * getCityAnchorpersionList, 18 a page. The first province is shown until the location (or the
 * user, through CityListActivity) picks another.
 */
public class CityListFragment extends BaseFragment implements
		AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener<ListView>,
		LoadCompleteListener<Object> {
	private static final int CODE_CITIES = 1, CODE_ANCHORS = 2, PAGE_SIZE = 18;

	/**
	 * Appended to on every city-list reply, in group order; index 0 is the default province.
	 */
	final ArrayList<String> cityNames = new ArrayList<String>();
	/**
	 * Kept whole so it can be handed to the city picker. While it is null, tapping the city name
	 * does nothing.
	 */
	private ArrayList<CityData> cityData;
	String selectedCity;
	TextView cityText;
	/**
	 * True from startLocating until the user picks a city or the fragment is destroyed.
	 */
	boolean locating;
	LocationClient locationHelper;

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private AnchorBaseAdapter adapter;
	private View footerView;
	/**
	 * The next anchor page to ask for. It only advances after a non-empty reply, so a failed or
	 * empty reply leaves the same page to be asked for again.
	 */
	private int page = 1;
	/**
	 * Set by an empty anchor reply and cleared only by reloadCity. While it is set, onScroll asks
	 * for nothing more.
	 */
	private boolean noMoreData;
	/** Counts the anchor requests; a reply to an older one (the location reloads too) is dropped. */
	private int requests;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_city_list, null);
		bindViews(contentView, this);
		return contentView;
	}

	@Override
	public void initViews() {
		titleView.setText("同城主播");
		retryView.setOnClickListener(new RetryClickListener(this));
		contentView.findViewById(R.id.head3_left_icon).setOnClickListener(this);
		cityText = (TextView) contentView.findViewById(R.id.tv_city_name);
		cityText.setOnClickListener(this);
		refreshListView = (PullToRefreshListView) contentView
				.findViewById(R.id.pull_anchor_listview);
		refreshListView.setOnRefreshListener(this);
		listView = refreshListView.getRefreshableView();
		footerView = layoutInflater.inflate(R.layout.layout_loading_more, null);
		adapter = new AnchorBaseAdapter(activity, new ArrayList<Anchor>());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	@Override
	public void onLazyLoad() {
		showLoading();
		reloadCity();
	}

	/** Loads the first page of the selected city, or the city list while none is known. */
	void reloadCity() {
		// While no province is known, a pull asks for the city list again instead.
		if (selectedCity == null) {
			ShowApi.getCityList(appContext, CODE_CITIES, this);
			return;
		}
		page = 1;
		noMoreData = false;
		requestAnchors();
	}

	private void requestAnchors() {
		// The pre-increment makes the first anchor request carry code 3 and the next one 4.
		// loadComplete compares against 2 plus the current count, so a late reply with code 3
		// after 4 was sent matches no branch and is dropped.
		ShowApi.getAnchorsByProvince(appContext, CODE_ANCHORS + ++requests, selectedCity,
				page, PAGE_SIZE, this);
	}

	/** Starts the location; CityLocationListener switches to the located city once. */
	private void startLocating() {
		locationHelper = app.locationClient;
		// Reuses the application's receiver when this fragment already owns it, so repeated calls
		// don't install new ones.
		if (app.locationReceiver == null || app.locationReceiver.owner != this) {
			app.setLocationReceiver(new CityLocationListener(this));
		}
		locating = true;
		locationHelper.start();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadComplete(Result<Object> result) {
		// Runs for every reply, stale or failed included, so the footer and the pull indicator
		// always end.
		listView.removeFooterView(footerView);
		refreshListView.onRefreshComplete();
		if (result == null) {
			hideLoading();
			// With no rows on screen the full failure view shows. With rows already shown only a
			// toast appears and the rows stay.
			if (adapter.getCount() == 0) {
				showLoadFailed();
			} else {
				ToastUtils.showNetworkError(activity);
			}
		} else if (result.getRequestCode() == CODE_CITIES) {
			cityData = (ArrayList<CityData>) result.getObject();
			for (CityData group : cityData) {
				for (CityInfo info : group.getInfo()) {
					cityNames.add(info.getProvince());
				}
			}
			if (cityNames.isEmpty()) {
				showEmpty("暂无数据");
				return;
			}
			// The first province is shown and loaded at once. Location starts only after that and
			// may switch to another province.
			selectedCity = cityNames.get(0);
			cityText.setText(selectedCity);
			reloadCity();
			startLocating();
		} else if (result.getRequestCode() == CODE_ANCHORS + requests) {
			hideLoading();
			ArrayList<Anchor> anchors = (ArrayList<Anchor>) result.getObject();
			// On page 1 the reply replaces the rows rather than adding to them.
			if (page == 1) {
				adapter.reset();
			}
			// For example, if page 3 comes back empty, the rows of pages 1 and 2 stay and page
			// stays at 3. Only an empty page 1 shows the empty view.
			if (anchors.isEmpty()) {
				noMoreData = true;
				if (page == 1) {
					showEmpty("暂无数据");
				}
			} else {
				adapter.addAnchors(anchors);
				page++;
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_city_name:
			if (cityData != null) {
				Intent intent = new Intent(activity, CityListActivity.class);
				intent.putExtra("cityData", cityData);
				// onActivityResult checks only the result code and the city extra, not this
				// request code.
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.head3_left_icon:
			if (((MainActivity) activity).getSlidingMenu() != null) {
				((MainActivity) activity).getSlidingMenu().b();
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one with no data, changes nothing. A picked city becomes the
		// selection and reloads from page 1 with the loading view shown.
		if (resultCode == Activity.RESULT_OK && data != null) {
			locating = false;
			selectedCity = data.getStringExtra("city");
			cityText.setText(selectedCity);
			showLoading();
			reloadCity();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		reloadCity();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires once the last row is visible and at least 9 rows exist. Needing exactly the one
		// footer already present, then adding footerView at once, keeps a second request from
		// starting while one is pending, until loadComplete removes the footer.
		if (totalItemCount >= 9 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& listView.getFooterViewsCount() == 1 && !noMoreData
				&& selectedCity != null && isNetworkAvailable()) {
			listView.addFooterView(footerView);
			requestAnchors();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onDestroy() {
		// locationHelper is only set by startLocating, so nothing is stopped if location never
		// started.
		if (locationHelper != null) {
			locating = false;
			locationHelper.stop();
		}
		super.onDestroy();
	}
}
