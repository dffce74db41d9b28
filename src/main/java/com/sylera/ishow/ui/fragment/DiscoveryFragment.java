/*
 * Shows the discovery feed in a RecyclerView and fetches its index at most once every five
 * minutes. initViews wires the adapter to four click handlers that open photo, story and web
 * pages. refresh, reloadData and onActivityCreated all go through refreshIfStale, which sends the
 * request with a DiscoveryDataListener. The album list is handed to the image viewer through
 * ImageClickHandler and replaced from that viewer's result.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.DiscoveryItemAdapter;
import com.sylera.ishow.callback.ApiClient;
import com.sylera.ishow.request.DiscoveryRequest;
import com.sylera.ishow.request.PhotoMessage;

import java.util.List;

import org.json.JSONObject;

public class DiscoveryFragment extends BaseFragment {

	RecyclerView recyclerView;
	DiscoveryRequest discoveryApi;
	DiscoveryItemAdapter adapter;
	List<PhotoMessage> albumList;
	TextView sendMoodView;

	private final int pageSize = 1;
	private long lastRefreshTime = 0;

	void handleResponse(JSONObject response) {
		ApiClient.execute(new DiscoveryParseTask(this), response);
	}

	/**
	 * Throttles fetches. lastRefreshTime starts at 0, so the first call fetches. After a fetch at
	 * time T, calls before T + 300000 ms do nothing. The timestamp is set before the request is
	 * sent, so a request that fails still holds off the next one for five minutes.
	 */
	private void refreshIfStale() {
		long currentTime = System.currentTimeMillis();

		if (currentTime - lastRefreshTime >= 5 * 60 * 1000) {
			lastRefreshTime = System.currentTimeMillis();
			if (discoveryApi == null) {
				discoveryApi = new DiscoveryRequest();
			}
			discoveryApi.getDiscoveryIndex(new DiscoveryDataListener(this));
		}
	}

	@Override
	public void initViews() {
		initStateViews();
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new DiscoveryItemAdapter(getActivity(), null);
		adapter.setmItemClickListener(new MenuItemClickHandler(this));
		adapter.setmMoreClickListener(new MoreClickHandler(this));
		adapter.setmImageClickListener(new ImageClickHandler(this));
		adapter.setmStoryClickListener(new StoryClickHandler(this));
		recyclerView.setAdapter(adapter);
		sendMoodView = (TextView) rootView.findViewById(R.id.send_mood_tv);
		sendMoodView.setVisibility(View.GONE);
	}

	@Override
	public void loadData() {

	}

	public void refresh() {
		refreshIfStale();
	}

	public void reloadData() {
		refreshIfStale();
	}

	public void onFragmentHidden(){

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the album viewer started by ImageClickHandler; the list it
		// returns replaces albumList for the next image tap.
		if (1 == requestCode) {
			albumList = (List<PhotoMessage>) data.getSerializableExtra("list");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_new_discovery, null);
		return rootView;
	}
}
