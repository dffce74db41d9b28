/*
 * Retry button handler for the managed-room list: with a network it shows the loading view and
 * calls refresh; otherwise it shows a toast.
 */
package com.sylera.ishow.ui;

import android.view.View;

import com.sylera.ishow.util.ToastUtils;

/**
 * 重新获取列表
 */
class MyManageRetryClickListener implements View.OnClickListener {

	final MyManageActivity activity;
	
	MyManageRetryClickListener(MyManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isAvailableNet()) {
			activity.showLoadView();
			activity.refresh();
		} else {
			ToastUtils.showToast(activity.mActivity, "网络异常!");
		}
	}

}
