/*
 * Shows the user's sent gifts in a pull-to-refresh list that can be pulled from both ends, loaded
 * page by page. onCreateView creates the GiftListRequest. loadGifts and both pull gestures send
 * request code 11 with the current keyword, page and page size, and onPostExecute hands the parsed
 * reply to onGiftsLoaded. The fields page and refreshing are shared between these calls. Pull-down
 * and loadGifts reset page to 1 with refreshing false so the next result replaces the list, while
 * pull-up sets refreshing true so results are appended.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.BillGiftAdapter;
import com.sylera.ishow.bean.BillGift;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.GiftListRequest;
import com.sylera.ishow.util.CommonUtils2;

import java.util.List;

import org.json.JSONObject;

/**
 * 送出的礼物
 * 
 */
public class BillGiftFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, RequestCallback {

	private PullToRefreshListView listView;

	private BillGiftAdapter adapter;

	private GiftListRequest request;

	/**
	 * The next page to ask for. onGiftsLoaded raises it after every delivered batch, so after the
	 * first load it is 2.
	 */
	private int page = 1;
	private int pageSize = 15;

	private String keyword = CommonUtils2.getDefaultKeyword();

	private boolean refreshing = false;

	public static BillGiftFragment newInstance() {
		return new BillGiftFragment();
	}

	@Override
	public void initViews() {
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_to_refresh_lv);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new BillGiftAdapter(activity);
		listView.setAdapter(adapter);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		refreshing = false;
		loadGifts(keyword);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		// Uses the page already advanced by the last onGiftsLoaded, so a pull-up after the first
		// load asks for page 2 and appends it.
		request.getSentGiftList(11, keyword, page, pageSize, this);
	}

	public void loadGifts(String keyword) {
		this.keyword = keyword;
		page = 1;
		refreshing = false;
		// If onCreateView has not yet built request, this only stores the keyword and resets
		// paging, and no request is sent.
		if (request != null) {
			request.getSentGiftList(11, this.keyword, page, pageSize, this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_bill_gift, null);
		request = new GiftListRequest();
		bindViews(rootView, this);
		showLoading();
		return rootView;
	}

	@Override
	public void onError(int requestCode, Exception error) {
		listView.onRefreshComplete();
		hideLoading();
		Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPostExecute(int requestCode, JSONObject result) {
		switch (requestCode) {
		case 11:
			onGiftsLoaded(request.parseGiftList(result));
			break;

		default:
			break;
		}
	}

	public void onGiftsLoaded(List<BillGift> gifts) {
		listView.onRefreshComplete();
		// Only a fresh first page from pull-down or loadGifts clears the old rows; results from a
		// pull-up are added to the end.
		if (page == 1 && refreshing == false) {
			adapter.clear();
		}
		adapter.appendToList(gifts);
		// Compares the whole adapter count, not the size of this batch. With 15 per page, 12 rows
		// in total turns pull-up off, while 15 or more rows keeps both directions on.
		if (adapter.getCount() < pageSize) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		// An empty list after loading shows the empty-state view instead of hiding the loading
		// view.
		if (adapter.isEmpty()) {
			showEmpty(new String[] { "没有送礼记录哟" });
		} else {
			hideLoading();
		}
		page++;

	}

	@Override
	public void onPreExecute() {
	}

}
