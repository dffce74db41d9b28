/*
 * Turns the fragment's mood-list responses into UI updates. Each response or error first calls
 * finishLoading. After that it fills the active tab, shows an empty or failed page, or marks the
 * list as exhausted. It reads and writes the fragment's package-private state (tabType, the three
 * adapters, lastTime, the total counts and noMoreData) directly.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;
import android.widget.Adapter;

import com.google.gson.Gson;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MoodListCallback implements RequestCallback {
	
	final MoodListFragment fragment;
	
	MoodListCallback(MoodListFragment MoodListFragment) {
		this.fragment = MoodListFragment;
	}

	@Override
	public void onError(int requestType, Exception e) {
		fragment.finishLoading();
		// A full-page error appears only when the current tab's adapter is empty.
		Adapter adapter = null;
		// Tab 44 is backed by newestAdapter and tab 11 by selectedAdapter, while tabs 22 and 33
		// share moodAdapter; the same mapping is repeated below for empty replies.
		if(fragment.tabType == 44){
			adapter = fragment.newestAdapter;
		}else if(fragment.tabType == 11){
			adapter = fragment.selectedAdapter;
		}else{
			adapter = fragment.moodAdapter;
		}
		// A null adapter falls through to the network toast instead of the failure page.
		if (adapter!=null&&adapter.getCount() == 0) {
			fragment.showLoadFailed();
		} else {
			ToastUtils.showNetworkError(fragment.activity);
		}
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute(int requestType, JSONObject json) {
		fragment.finishLoading();

		// The panel for the current tab is made visible before the request type is checked, so
		// this happens even for a reply to a tab that is no longer selected.
		if (fragment.tabType == 44 || fragment.tabType == 11) {
			if (fragment.tabType == 44) {
				fragment.followRefresh.setVisibility(View.GONE);
				fragment.selectedRefresh.setVisibility(View.GONE);
				fragment.newestRefresh.setVisibility(View.VISIBLE);
			}else if (fragment.tabType == 11) {
				fragment.followRefresh.setVisibility(View.GONE);
				fragment.selectedRefresh.setVisibility(View.VISIBLE);
				fragment.newestRefresh.setVisibility(View.GONE);
			}
		}else{
			fragment.followRefresh.setVisibility(View.VISIBLE);
			fragment.newestRefresh.setVisibility(View.GONE);
			fragment.selectedRefresh.setVisibility(View.GONE);
		}
		
		// Replies whose request type differs from the selected tab are dropped, so a slow reply
		// cannot write into the tab the user switched to.
		if (requestType == fragment.tabType) {
			JSONArray array = json.optJSONArray("data");
			if (array!=null && array.length()!=0) {
				ShowApi.fillMissingFields(array);
				Gson gs = new Gson();
				// Gson parses the data array with the list type carried by MoodListTypeToken;
				// lasttime is stored as the cursor that resolveLastTime uses for later follow-tab
				// pages.
				ArrayList<SnsMood> mms = gs.fromJson(array.toString(), new MoodListTypeToken(this).getType());
				String lt = json.optString("lasttime");
				fragment.lastTime = lt;
				// Tabs 22 and 33 feed the shared list adapter. The grid tabs 44 and 11 store the
				// server total and append through addToTab, which also advances that grid's page
				// counter.
				if(fragment.tabType == 22 || fragment.tabType == 33){
					fragment.showMoods(mms);
				}else{
					if(fragment.tabType == 44){
						fragment.newestTotalCount = json.optInt("totalCount");
					}else{
						fragment.selectedTotalCount = json.optInt("totalCount");
					}
					fragment.addToTab(mms);
				}
			}else {
				Adapter adapter = null;
				if(fragment.tabType == 44){
					adapter = fragment.newestAdapter;
				}else if(fragment.tabType == 11){
					adapter = fragment.selectedAdapter;
				}else{
					adapter = fragment.moodAdapter;
				}
				// An empty reply on a list that already has items means the end was reached;
				// noMoreData then blocks scroll-triggered loads until resetList or a refresh
				// clears it.
				if (adapter!=null&&adapter.getCount() == 0) {
					fragment.showEmptyState();
				}else {
					fragment.noMoreData = true;
					ToastUtils.showToast(fragment.activity, "没有更多数据");
				}
			}
		}
	}
}
