/*
 * Retry button handler: with a network available it shows the loading view and re-requests the
 * follow list; otherwise it only shows a toast.
 */
package com.sylera.ishow.ui;

import android.view.View;

import com.sylera.ishow.util.ToastUtils;

class MyFollowRetryClickListener implements View.OnClickListener {

	final MyFollowActivity activity;
	
	MyFollowRetryClickListener(MyFollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isAvailableNet()) {
			activity.showLoadView();
			activity.requestFollowList();
		} else {
			ToastUtils.showToast(activity.mActivity, "网络异常!");
		}
	}

}
