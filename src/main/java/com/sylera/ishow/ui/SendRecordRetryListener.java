/*
 * Retry click handler: if the network is available it shows the loading view and refreshes the
 * records; otherwise it only shows a network-error toast.
 */
package com.sylera.ishow.ui;

import android.view.View;

import com.sylera.ishow.util.ToastUtils;

/**
 * 重试监听器
 */
class SendRecordRetryListener implements View.OnClickListener {
	final SendRecordActivity activity;

	/*package*/ SendRecordRetryListener(SendRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isAvailableNet()) {
			activity.showLoadView();
			activity.refreshRecords();
		} else {
			ToastUtils.showToast(activity.mActivity, "网络异常!");
		}
	}
}
