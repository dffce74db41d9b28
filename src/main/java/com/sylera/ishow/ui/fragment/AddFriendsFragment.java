/*
 * Shows a pull-to-refresh list of anchors whose source depends on an integer list type passed in
 * the fragment arguments. initViews reads that type, sets the title, builds the adapter and list
 * view, then calls loadPage, which picks the request for that type. handleResult takes a page
 * result, stops the spinners, sets the pull mode, and either shows an empty message or appends
 * rows through showAnchors, which advances page. refresh sets page back to 1 and sets refreshing,
 * so the next result replaces the rows instead of appending. An apply tap opens AddFriendActivity
 * with request code 103, and an OK result from it triggers refresh.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.FriendsAdapter;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.UserRequest;
import com.sylera.ishow.ui.AddFriendActivity;
import com.sylera.ishow.ui.BaseFragmentActivity;

import java.util.ArrayList;

public class AddFriendsFragment extends BaseFragment implements FriendsAdapter.ApplyListener {

	PullToRefreshListView listView;
	FriendsAdapter adapter;
	UserRequest anchorApi;
	private ArrayList<Anchor> anchors;
	/**
	 * Set by refresh. While true, showAnchors clears the adapter before appending, and a short
	 * page limits pulling to the start.
	 */
	protected boolean refreshing;
	/**
	 * One-based page number sent with each request. It only advances when a non-empty page is
	 * shown.
	 */
	private int page = 1;

	private RequestCallback dataCallback = new AnchorListCallback(this);
	private ImageButton backButton;
	private int listType;

	/**
	 * initViews reads the type back from "common_key", so instances need this argument.
	 */
	public static AddFriendsFragment newInstance(int listType) {
		AddFriendsFragment fragment = new AddFriendsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("common_key", listType);
		fragment.setArguments(bundle);
		return fragment;
	}

	void handleResult(Result<ArrayList<Anchor>> result) {
		finishRefresh();
		// On a refresh, fewer than 15 rows means no further page; 15 is the page size that
		// loadPage sends for type 101. For example, 10 rows after a refresh allow only
		// pull-from-start, while 15 rows enable both ends.
		if (refreshing && result.getObject().size() < 15) {
			listView.setMode(Mode.PULL_FROM_START);
		} else {
			listView.setMode(Mode.BOTH);
		}
		// An empty page shows the empty message only when no rows are already listed, and only for
		// types 101 and 102.
		if (result.getObject().size() == 0) {
			if (adapter.getCount() == 0) {
				if (listType == 101) {
					showEmpty(new String[]{getStringRes(R.string.no_follow)});
				} else if(listType == 102){
					showEmpty(new String[]{getStringRes(R.string.no_history)});
				}
			}
		} else {
			showAnchors(result.getObject());
		}
	}

	private void showAnchors(ArrayList<Anchor> anchors) {
		if (refreshing) {
			adapter.clear();
		}
		adapter.appendToList(anchors);
		adapter.notifyDataSetChanged();
		// Advancing only after rows were appended makes the next loadPage ask for the following
		// page.
		page++;
	}

	private void finishRefresh() {
		listView.onRefreshComplete();
		hideLoading();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_add_friends, null);
		return rootView;
	}

	@Override
	public void initViews() {
		bindViews(rootView, this);
		showLoading();
		// listType must be read before loadPage, because loadPage branches on it.
		listType = getArguments().getInt("common_key");
		if (listType == 102) {
			setTitle("\u6211\u770b\u8fc7\u7684");
		} else if (listType == 101) {
			setTitle("\u6211\u5173\u6ce8\u7684");
		}else if(listType == 2){
			if(WoleApplication.getInstance().getUserBean().getIs_zb()==1){
				setTitle("\u6211\u7684\u7ba1\u7406");
			}else{
				setTitle("\u6211\u7ba1\u7406\u7684");
			}
		}else{
			// Any type other than 102, 101 and 2 hides the loading indicator at once. Type 1 in
			// particular issues no request in loadPage.
			hideLoading();
		}
		anchors = new ArrayList<Anchor>();
		adapter = new FriendsAdapter(anchors, activity);
		adapter.setmApplyListener(this);
		rootView.setOnTouchListener(touchListener);
		anchorApi = new UserRequest();
		backButton = (ImageButton) rootView.findViewById(R.id.left);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_to_refresh_lv);
		// The list starts with pull-from-start only; handleResult widens it to both ends once a
		// full page arrives.
		listView.setMode(Mode.PULL_FROM_START);

		listView.setOnRefreshListener(new PullRefreshListener(this));
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);

		loadPage();
	}


	/**
	 * Searching always asks for page 1 and leaves page and refreshing untouched, so its rows are
	 * appended unless a refresh is pending.
	 */
	public void searchAnchors(String keyword) {
		showLoading();
		anchorApi.searchRooms(1, dataCallback, keyword);
	}

	final void refresh() {
		refreshing = true;
		// page must be reset before loadPage so that the request asks for page 1.
		page = 1;
		loadPage();
		listView.setMode(Mode.PULL_FROM_START);
	}

	/**
	 * Type 101 sends page as a string with size "15". Type 1 sends nothing, hides the title bar
	 * and disables pulling. Type 2 asks for the manager list. Every other type, including 102,
	 * asks for the recency list with 101 as the first argument.
	 */
	public void loadPage() {
		if (listType == 101) {
			anchorApi.requestConcernAnchors(101, dataCallback, page + "",
					"15");
		} else if (listType == 1) {
			rootView.findViewById(R.id.layout_title).setVisibility(View.GONE);
			listView.setMode(Mode.DISABLED);
		} else if(listType == 2){
			anchorApi.requestZhuboManager(2, page, dataCallback);
		}else {
			anchorApi.requestRecencyAnchors(101, page, dataCallback);
		}

	}

	public void reset() {
		// adapter exists only after initViews, so a call made earlier does nothing.
		if (adapter != null) {
			adapter.clear();
			finishRefresh();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 103 is the request code that applyClick uses. Only an OK result from that screen reloads
		// the list.
		if (requestCode == 103
				&& resultCode == Activity.RESULT_OK) {
			refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void applyClick(String userId, String userImage) {
		Intent intent = new Intent(activity, AddFriendActivity.class);
		intent.putExtra("userid", userId);
		intent.putExtra("userimage", userImage);
		startActivityForResult(intent, 103);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The host activity must be a BaseFragmentActivity, or this cast throws.
		case R.id.left:
			((BaseFragmentActivity) activity).handleBackPress();
			break;
		default:
			break;
		}
	}

	@Override
	public void releaseResources() {

	}

}
