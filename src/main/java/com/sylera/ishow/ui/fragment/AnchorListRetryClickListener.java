/*
 * Click listener for AnchorListFragment's retry view; with network available, it shows the loading
 * state and then refreshes.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.sylera.ishow.util.ToastUtils;

class AnchorListRetryClickListener implements View.OnClickListener {
    AnchorListRetryClickListener(AnchorListFragment listFragment) {
        this.owner = listFragment;
    }

    final AnchorListFragment owner;

    @Override
    public void onClick(View v) {
        // Without network, only a toast is shown and the retry view stays visible.
        if (owner.isNetworkAvailable()) {
            // Loading is shown before refresh, so the retry view is replaced at once rather than
            // when the reply arrives.
            owner.showLoading();
            owner.refresh();
        } else {
            ToastUtils.showToast(owner.activity, "当前网络不给力,请检查网络");
        }
    }
}
