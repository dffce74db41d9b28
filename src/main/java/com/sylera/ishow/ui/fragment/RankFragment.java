/*
 * Shows one ranking list, chosen by rankType. loadRank and loadMore request it through
 * MultiRoomRequest, and the JSON response is parsed by a ListLoadTask run through
 * ApiClient.execute. rankType is kept in the saved state so a recreated fragment requests the same
 * list.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.MultiRankAdapter;
import com.sylera.ishow.request.MultiRoomRequest;
import com.sylera.ishow.callback.ApiClient;

import org.json.JSONObject;

public class RankFragment extends BaseFragment {
	View layoutView;
	ListView listView;
	ProgressBar progressBar;
	/**
	 * loadMore only starts a request while this is false, and sets it to true when it does.
	 */
	private boolean loading = false;

	private int rankType;

	MultiRankAdapter adapter;

	MultiRoomRequest rankService;

	/**
	 * The no-argument constructor leaves rankType at 0 unless onCreateView restores a saved value.
	 */
	public RankFragment(int rankType) {
		this.rankType = rankType;
	}

	public RankFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("rankType", rankType);
	}

	@Override
	public void initHandler() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A saved value takes precedence, and the second argument keeps the current rankType when
		// the key is missing.
		if (savedInstanceState != null)
			rankType = savedInstanceState.getInt("rankType", rankType);
		layoutView = inflater.inflate(R.layout.layout_room_rank_listview, null);
		return layoutView;
	}

	public void loadRank(String anchor) {
		// Example: rankType 1 sends "zb", 2 sends "fans" and any other value sends an empty type.
		// rankType is also passed as the first argument.
		String type = "";
		if (rankType == 1) {
			type = "zb";
		} else if (rankType == 2) {
			type = "fans";
		}
		rankService = new MultiRoomRequest();
		rankService.getMultiRoomFansList(rankType, anchor, type,
				new RankCallback(this));
	}

	public void onRankLoaded(JSONObject response) {
		// Parsing runs through ApiClient.execute with a ListLoadTask.
		ApiClient.execute(new ListLoadTask(this), response);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void initViews() {
		listView = (ListView) layoutView.findViewById(R.id.rank_list1);
		boolean showZhuang = false;
		// showZhuang is false only for rankType 1.
		if (rankType != 1) {
			showZhuang = true;
		}
		adapter = new MultiRankAdapter(api, activity, layoutInflater, showZhuang);
		listView.setAdapter(adapter);
		// The progress bar is looked up here and RankCallback hides it, so initViews must run
		// before a response arrives.
		progressBar = (ProgressBar) layoutView
				.findViewById(R.id.fan_rank_progress);
	}

	public void loadMore(String anchorId) {
		if (!loading) {
			loading = true;
			String type = "";
			if (rankType == 1) {
				type = "zb";
			} else if (rankType == 2) {
				type = "fans";
			}
			rankService = new MultiRoomRequest();
			// Unlike loadRank, this uses ListRequestCallback instead of RankCallback.
			rankService.getMultiRoomFansList(rankType, anchorId, type,
					new ListRequestCallback(this));
		}
	}

}
