/*
 * Callback for follow-list requests. An error hides loading and shows a network toast. A reply is
 * parsed into an anchor Result and handed to the activity.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class MyFollowResponseListener implements RequestCallback {

	final MyFollowActivity activity;
	
	MyFollowResponseListener(MyFollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int requestType, Exception error) {
		activity.hideLoading();
		ToastUtils.showNetworkError(activity.mActivity);
	}

	@Override
	public void onPostExecute(int requestType, JSONObject response) {
		// requestType is not checked, so every request type takes this same parse.
		Result<ArrayList<Anchor>> result = activity.followRequestHelper.parseAnchors(response);
		activity.handleFollowResult(result);
	}

	@Override
	public void onPreExecute() {
	}

}
