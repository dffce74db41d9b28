/*
 * Shows an anchor's parking lot as a pull-to-refresh list in the live room. newInstance stores the
 * anchor in the arguments, and onActivityCreated reads its user id and starts the first load. Each
 * pull or retry tap repeats the same ShowApi request with the handler from initHandler.
 * handleParkingResult then settles the screen: it ends the refresh animation, picks the failure
 * view, a toast, the empty view or a full list replacement, and puts the reported count in the
 * title.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.ParkingAdapter;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.ParkingBean;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.util.ToastUtils;

import java.util.List;

/**
 * 停车场列表
 */
public class ParkingLotFragment extends BaseRoomFragment implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private ListView parkingList;
	private ParkingAdapter parkingAdapter;
	/**
	 * Request code sent with every parking request; first load, refresh and retry all use it.
	 */
	private static int PAGE_REQUEST_CODE = 112;
	private View loadingMoreView;
	private String anchorId;
	private TextView titleText = null;
	private PullToRefreshListView pullListView;
	private Handler handler;

	@Override
	public void initViews() {
		bindViews(rootView, this);
		retryView.setOnClickListener(this);
		showLoading();
		// 动态设置头部
		View viewHeader = rootView.findViewById(R.id.header2);
		titleText = (TextView) viewHeader.findViewById(R.id.title_tv);
		titleText.setText("TA的停车场(0)");
		viewHeader.findViewById(R.id.right).setVisibility(View.VISIBLE);
		viewHeader.findViewById(R.id.head2_right_icon)
				.setVisibility(View.GONE);
		viewHeader.findViewById(R.id.head2_right_tv).setVisibility(View.GONE);
		TextView rightShop = (TextView) viewHeader.findViewById(R.id.right_shop);
		rightShop.setVisibility(View.VISIBLE);
		rightShop.setBackgroundResource(R.drawable.btn_car_buy);
		rightShop.setOnClickListener(this);

		loadingMoreView = LayoutInflater.from(activity).inflate(
				R.layout.layout_loading_more, null);

		pullListView = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_parking_listview);
		// Only pulling down from the top is enabled, so a refresh reloads the whole list rather
		// than paging.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		parkingList = pullListView.getRefreshableView();
		pullListView.setOnRefreshListener(this);

		parkingAdapter = new ParkingAdapter(activity, null, requestContext);
		parkingList.setAdapter(parkingAdapter);
		viewHeader.findViewById(R.id.left).setOnClickListener(this);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadParking(anchorId);
	}

	@Override
	public void initHandler() {
		handler = new ParkingHandler(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化直播间主播信息
		Anchor anchor = (Anchor) getArguments().getSerializable("anchor");
		anchorId = anchor.getUser_id();
		loadParking(anchorId);
	}

	public static ParkingLotFragment newInstance(Anchor anchor) {
		ParkingLotFragment fragment = new ParkingLotFragment();
		Bundle args = new Bundle();
		args.putSerializable("anchor", anchor);
		fragment.setArguments(args);
		return fragment;
	}

	private void loadParking(String userId) {
		// A null or empty id sends no request, so the screen stays as it was.
		if (!TextUtils.isEmpty(userId))
			ShowApi.getPartCarList(requestContext, PAGE_REQUEST_CODE, userId,
					handler);
	}

	private void updateList(List<ParkingBean> parking) {
		// The adapter is cleared before adding, so each result replaces the list instead of
		// appending to it.
		parkingAdapter.reset();
		parkingAdapter.addAll(parking);
		parkingAdapter.notifyDataSetChanged();
	}

	public void handleParkingResult(Result<List<ParkingBean>> result) {
		// Ends the pull indicator first, whatever the outcome below.
		if (pullListView != null)
			pullListView.onRefreshComplete();
		// A failed request with nothing shown yet switches to the failure view, whose retry tap
		// calls loadParking again; with rows already shown, only a network toast appears and the
		// old list stays.
		if (null == result && parkingAdapter.getCount() == 0) {
			showLoadFailed();
			return;
		} else {
			if (null == result) {
				ToastUtils.showNetworkError(activity);
				return;
			}
			if (result.getObject().size() == 0) {
				if (parkingAdapter.getCount() == 0) {
					showEmpty(new String[] { "没有数据" });
				} else {
					ToastUtils.showToast(activity, "没有更多数据");
				}
			} else {
				// The title count comes from result.getId(), not from the list size; an id of 3
				// gives "TA的停车场(3)".
				String s = String.format("TA的停车场(%d)", result.getId());
				titleText.setText(s);
				hideLoading();
				updateList(result.getObject());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_room_parking_lot, null);
		rootView.setOnTouchListener(touchListener);
		return rootView;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.left:
			((LiveRoomActivity) activity).onBackPressed();
			break;
		// Sends the request again and puts the loading view back over the failure view.
		case R.id.retry_load_ll:// 重试
			loadParking(anchorId);
			showLoading();
			break;
		case R.id.right_shop:// 购买
			((LiveRoomActivity) activity).showTagShop(1);
			break;
		default:
			break;
		}
	}
}
