/*
 * Handles fans-list replies. Errors end loading and show a retry view or a toast. Successes update
 * both tab counts and then parse the list, show the empty view or report no more data.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.MyFansAdapter;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class MyFansResponseListener implements RequestCallback {

	final MyFansListActivity activity;
	
	MyFansResponseListener(MyFansListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int requestType, Exception error) {
		activity.onLoadFinished();
		// The retry view appears if either adapter is empty; only when both hold items does a
		// network toast show instead.
		if (activity.anchorAdapter.getCount() == 0
				|| activity.userAdapter.getCount() == 0) {
			activity.showRetryView();
		} else {
			ToastUtils.showNetworkError(activity.mActivity);
		}
	}

	@Override
	public void onPostExecute(int requestType, JSONObject response) {
		activity.onLoadFinished();
		// Replies whose request type differs from the current tabType are dropped, though
		// onLoadFinished has already run for them.
		if (activity.tabType == requestType) {
			if (response.optInt("errorcode") == 1) {
				int anchorCount = response.optInt("count_zb");
				int userCount = response.optInt("count_user");
				activity.anchorTab.setText(activity.getString(
						R.string.mine_fans_anchor, anchorCount));
				activity.userTab.setText(activity.getString(
						R.string.mine_fans_user, userCount));
				
				JSONArray data = response.optJSONArray("data");

				if (data == null || data.length() == 0) {
					MyFansAdapter adapter = activity.tabType == 0 ? activity.anchorAdapter
							: activity.userAdapter;
					// An empty page while the tab's adapter already has items, or has no adapter,
					// sets isLoading true and toasts; an empty adapter instead gets the empty
					// view.
					if (adapter == null || adapter.getCount() != 0) {
						activity.isLoading = true;
						ToastUtils.showToast(activity.mActivity,
								activity.getStr(R.string.have_no_data));

					} else {
						activity.showEmptyView();
					}
				} else {
					activity.parseFansList(response);
				}
			} else {
				String msg = response.optString("msg");
				ToastUtils.showToast(activity.mActivity, msg);
			}
		}
	}

	@Override
	public void onPreExecute() {

	}

}
