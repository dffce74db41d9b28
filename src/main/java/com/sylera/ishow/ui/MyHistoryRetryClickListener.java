/*
 * Retry button handler: if the network is available it shows the loading view and requests the
 * first history page; otherwise it shows a toast.
 */
package com.sylera.ishow.ui;

import android.view.View;

import com.sylera.ishow.util.ToastUtils;

class MyHistoryRetryClickListener implements View.OnClickListener {

	final MyHistoryActivity activity;
	
	MyHistoryRetryClickListener(MyHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isAvailableNet()) {
			activity.showLoadView();
			activity.requestFirstPage();
		} else {
			ToastUtils.showToast(activity.mActivity, "网络异常!");
		}
	}

}
