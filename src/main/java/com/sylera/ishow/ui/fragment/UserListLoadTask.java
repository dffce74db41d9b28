/*
 * Parses an audience list JSON for list types 3 and 4 and merges it into the fragment's adapter,
 * replacing the contents on a refresh and appending them otherwise.
 */
package com.sylera.ishow.ui.fragment;

import org.json.JSONObject;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.sylera.ishow.callback.AsyncLoader;
import com.sylera.ishow.request.AudienceListRequest;
import com.sylera.ishow.request.AudienceListResult;

class UserListLoadTask implements AsyncLoader {

	final RoomUserListFragment fragment;
	UserListLoadTask(RoomUserListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public Object doInBackground(Object... source) {
		// source[0] is the JSONObject handed over by loadFromJson.
		JSONObject json=(JSONObject)source[0];
		if(fragment.userListApi==null){
			fragment.userListApi=new AudienceListRequest();
		}
		AudienceListResult result=fragment.userListApi.parseAudienceList(json);
		return result;
	}

	@Override
	public void onPreExecute() {
		
	}

	@Override
	public void onError(Exception e) {
		
	}

	@Override
	public void onPostExecute(Object result) {
		if(result!=null){
			AudienceListResult audienceResult=(AudienceListResult)result;
			fragment.pullRefreshList.onRefreshComplete();
			// The parent fragment must be a UserTabsFragment for the total to be shown.
			if (fragment.isRefreshing) {
				fragment.adapter.clear();
				((UserTabsFragment) fragment.getParentFragment()).updateTabCount(audienceResult.total);
			}
			// After the first load this makes page 2, so the next pull-up appends page 2.
			fragment.page++;
			fragment.adapter.addAll(audienceResult.anchors);
			fragment.adapter.notifyDataSetChanged();
		}else{
			// A null parse result sets the tab count to zero only on a refresh, and the switch to
			// pull-down only stops paging.
			if (fragment.isRefreshing) {
				((UserTabsFragment) fragment
						.getParentFragment()).updateTabCount(0);
			}
			fragment.pullRefreshList
					.onRefreshComplete();
			fragment.pullRefreshList
					.setMode(Mode.PULL_FROM_START);
		}
	}

}
