/*
 * Anchor search screen with a text box, a result list and a hot-search panel. Each edit that
 * leaves non-empty trimmed text calls search, which shows the loading view and calls
 * ShowApi.searchAnchors with REQUEST_CODE. loadComplete then hides the loading view and either
 * fills the adapter and hides the hot-search panel, or empties the list and shows the panel.
 * Cancel clicks go to the attaching activity through SearchCallback, chosen by mode.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.RecommendListAdapter;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.LoginActivity;
import com.sylera.ishow.ui.MyFollowActivity;
import com.sylera.ishow.ui.MyHistoryActivity;
import com.sylera.ishow.util.ScreenUtils;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment implements
		LoadCompleteListener<ArrayList<Anchor>> {

	public EditText getSearchEditText() {
		return searchEditText;
	}

	private RelativeLayout searchLayout;
	
	/**
	 * Sent with every search and checked in loadComplete. A result carrying any other code only
	 * brings back the hot-search panel and leaves the list as it is.
	 */
	public static int REQUEST_CODE = 9001;
	
	/**
	 * Without a logged-in user the login screen opens instead of cls, so the follow and history
	 * screens open only for a logged-in user.
	 */
	private void openActivity(Class<?> cls) {
		if(!app.isLoggedIn()){
			startActivity(new Intent(activity, LoginActivity.class));
		}else{
			startActivity(new Intent(activity, cls));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_search, null);
		return rootView;
	}

	public void startSearchAnimation() {
		Animation a = AnimationUtils.loadAnimation(activity, R.anim.top_in);
		searchLayout.startAnimation(a);
	}

	private RecommendListAdapter adapter;

	/**
	 * The list handed to the adapter in onActivityCreated. clearResults checks it to decide
	 * whether the adapter needs clearing.
	 */
	private ArrayList<Anchor> anchors;

	private LinearLayout loadingView;

	private int mode;

	private TextView cancelTv;

	private LinearLayout hotSearchLayout;

	public void clearAdapter() {
		adapter.clear();
		adapter.notifyDataSetChanged();
	}

	public void resetSearch() {
		searchEditText.setText("");
		loadingView.setVisibility(View.GONE);
	}

	public void focusSearch() {
		searchEditText.requestFocus();
		searchEditText.performClick();
		ScreenUtils.showSoftInput(activity, searchEditText);
	}

	/**
	 * mode picks which callback the cancel text fires: 1 calls onCancelRecommend, 2 calls
	 * onCancelFollow, and any other value, including the initial 0, calls neither.
	 */
	public void setRecommendMode() {
		this.mode = 1;
	}

	public void setFollowMode() {
		this.mode = 2;
	}

	public int getMode() {
		return mode;
	}

	EditText searchEditText;

	/**
	 * isShown is true only when the panel and all its ancestors are visible. Under a hidden
	 * parent, the panel is set VISIBLE again when vis is true, and left alone when vis is false. A
	 * null panel is ignored.
	 */
	private void setHotSearchVisible(boolean vis) {
		if (hotSearchLayout != null) {
			if (vis && !hotSearchLayout.isShown()) {
				hotSearchLayout.setVisibility(View.VISIBLE);
			}
			if (!vis && hotSearchLayout.isShown()) {
				hotSearchLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void initViews() {
		searchLayout = (RelativeLayout) rootView
				.findViewById(R.id.search_rl);
		searchEditText = (EditText) rootView.findViewById(R.id.search_et);
		searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Every edit that leaves non-empty text sends a new search; typing "ab" sends "a" and
			// then "ab". Clearing the box, or leaving only spaces, clears the results instead.
			@Override
			public void afterTextChanged(Editable s) {
				String str = searchEditText.getText().toString().trim();
				if (!str.equals("")) {
					search(str);
					// The clear button is only made visible here; this watcher does not hide it
					// when the text is empty.
					cancelButton.setVisibility(View.VISIBLE);
				} else {
					clearResults();
				}
			}
		});
		cancelTv = (TextView) rootView.findViewById(R.id.cancel_tv);
		cancelTv.setOnClickListener(this);
		cancelButton = (ImageButton) rootView.findViewById(R.id.cancel_ib);
		cancelButton.setOnClickListener(this);
		loadingView = (LinearLayout) rootView.findViewById(R.id.loading_view);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_to_refresh_lv);
		// Pull gestures are turned off, so the list changes only through search and loadComplete.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnScrollListener(new SearchScrollListener(this));
		hotSearchLayout = (LinearLayout) rootView
				.findViewById(R.id.hot_search_layout);
		rootView.findViewById(R.id.mycare_btn).setOnClickListener(this);
		rootView.findViewById(R.id.mysee_btn).setOnClickListener(this);
	}

	ImageButton cancelButton;

	private PullToRefreshListView listView;

	public void search(String str) {
		loadingView.setVisibility(View.VISIBLE);
		ShowApi.searchAnchors(api, str, REQUEST_CODE, this);
	}

	/**
	 * The adapter is cleared only when anchors is non-null and has items. The hot-search panel is
	 * shown in both cases.
	 */
	final void clearResults() {
		if (anchors != null && !anchors.isEmpty()) {
			adapter.clear();
			adapter.notifyDataSetChanged();
		}
		setHotSearchVisible(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated sets listView's adapter, so listView must already be bound by
		// initViews when this runs.
		anchors = new ArrayList<Anchor>();
		adapter = new RecommendListAdapter(activity, app.getUserBean(),
				layoutInflater, anchors, false);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_ib:
			// setText fires the watcher's clearResults, which also shows the hot-search panel;
			// clearAdapter then clears the adapter again.
			searchEditText.setText("");
			searchEditText.requestFocus();
			clearAdapter();
			break;
		case R.id.cancel_tv:
			ScreenUtils.hideSoftInput(activity, searchEditText);
			if (mode == 1) {
				callback.onCancelRecommend();
			} else if (mode == 2) {
				callback.onCancelFollow();
			}
			break;
		case R.id.mycare_btn:
			openActivity(MyFollowActivity.class);
			break;
		case R.id.mysee_btn:
			openActivity(MyHistoryActivity.class);
			break;
		}
	}

	SearchCallback callback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// An activity that does not implement SearchCallback leaves callback null.
		try {
			callback = (SearchCallback) activity;
		} catch (ClassCastException e) {
			callback = null;
		}
	}
	
	@Override
	public void loadComplete(Result<ArrayList<Anchor>> result) {
		loadingView.setVisibility(View.GONE);
		// A null result is treated like an empty one: the list is cleared and the hot-search panel
		// is shown.
		if(result == null){
			adapter.clear();
			adapter.notifyDataSetChanged();
			setHotSearchVisible(true);
			return;
		}
		
		if(result.getRequestCode() != REQUEST_CODE){
			setHotSearchVisible(true);
		} else{
			if ((result.getObject() != null)
					&& (result.getObject().size() != 0)) {
				setHotSearchVisible(false);
				// Replaces the whole list, so results for "ab" are not mixed with the earlier ones
				// for "a".
				final ArrayList<Anchor> results = result.getObject();
				adapter.clear();
				adapter.addAll(results);
				adapter.notifyDataSetChanged();
			} else{
				setHotSearchVisible(true);
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void initData() {
	}
}
