/*
 * Routes history replies by type. Type 0 sends an anchor list to handleHistoryResult. Type 10
 * confirms deletion by toasting the reply, emptying the adapter and showing the no-history view.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.R;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

class MyHistoryResponseListener implements RequestCallback {

	final MyHistoryActivity activity;
	
	MyHistoryResponseListener(MyHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int requestType, Exception error) {
		activity.hideLoading();
		ToastUtils.showNetworkError(activity.mActivity);
	}

	@Override
	public void onPostExecute(int requestType, JSONObject response) {
		// Loading hides before the switch, so it ends even for unknown request types, which are
		// otherwise ignored.
		activity.hideLoading();
		switch (requestType) {
		case 0:
			activity.handleHistoryResult(activity.historyRequestHelper
					.parseAnchorList(response, requestType));
			break;
		case 10:
			String msg = (String) activity.historyRequestHelper.parseDeleteResult(
					response, requestType).getObject();
			ToastUtils.showToast(activity, msg);
			activity.adapter.clear();
			activity.adapter.notifyDataSetChanged();
			activity.showNoDataView(activity.getStr(R.string.no_history));
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreExecute() {
	}

}
