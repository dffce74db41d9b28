/*
 * Receives the replies to AddFriendsFragment's anchor-list requests and routes each parsed result
 * by request type. Type 101 is parsed with parseAnchors and types 1, 2 and 102 with
 * parseAnchorList. Every handled type except 1 passes its result to the fragment's handleResult.
 * Unknown types are ignored, and network failures show a toast instead.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class AnchorListCallback implements RequestCallback {

	private final AddFriendsFragment owner;

	AnchorListCallback(AddFriendsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError(int requestType, Exception e) {
		// Any failed request, whatever its type, only shows the network error toast; this code
		// leaves loading and pull-to-refresh state untouched.
		ToastUtils.showNetworkError(owner.context);
	}

	@Override
	public void onPostExecute(int requestType, JSONObject json) {
		Result<ArrayList<Anchor>> result;
		switch (requestType) {
		case 101:
			result = owner.anchorApi.parseAnchors(json);
			owner
					.handleResult(result);
			break;
		// Types 1 and 2 end loading and pull-to-refresh first. Type 1 replaces the adapter list;
		// type 2 goes through handleResult.
		case 1:
			owner.hideLoading();
			owner.listView.onRefreshComplete();
			result = owner.anchorApi.parseAnchorList(json,
					requestType);
			owner.adapter.refreshList(result
					.getObject());
			break;
		case 2:
			owner.hideLoading();
			owner.listView.onRefreshComplete();
			result = owner.anchorApi.parseAnchorList(json,
					requestType);
			owner.handleResult(result);
			break;
		case 102:
			result = owner.anchorApi.parseAnchorList(json,
					requestType);
			owner.handleResult(result);
			break;
		}
	}

	@Override
	public void onPreExecute() {

	}
}
