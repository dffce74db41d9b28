/*
 * Retry handler for CityListFragment's error view: with a network it shows loading and reloads the
 * cities, and otherwise it only shows a network-error toast.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.sylera.ishow.util.ToastUtils;

/**
 * 错误重试的点击事件
 * 
 *
 */
class RetryClickListener implements OnClickListener {
	final CityListFragment owner;

	RetryClickListener(CityListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.isNetworkAvailable()) {
			owner.showLoading();
			owner.reloadCity();
		} else {
			ToastUtils.showToast(owner.hostActivity, "网络异常!");
		}
	}
}
