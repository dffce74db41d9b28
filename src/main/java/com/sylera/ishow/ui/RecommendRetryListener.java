/*
 * Retry button handler: with a network it shows the loading view and then reloads the anchors;
 * without one it only shows a toast and changes nothing else.
 */
package com.sylera.ishow.ui;

import android.view.View;

import com.sylera.ishow.util.ToastUtils;

class RecommendRetryListener implements View.OnClickListener {
	final RecommendMoreActivity activity;

	RecommendRetryListener(RecommendMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isAvailableNet()) {
			activity.showLoadView();
			activity.reloadAnchors();
		} else {
			ToastUtils.showToast(activity.mActivity, "网络异常!");
		}
	}
}
