/*
 * Retry button handler that reruns PointsStoreFragment.requestGoods, which returns at once while a
 * request is running.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final PointsStoreFragment owner;

    RefreshClickListener(PointsStoreFragment pointsstorefragment) {
        super();
        owner = pointsstorefragment;
    }

    @Override
    public void onClick(View view) {
        owner.requestGoods();
    }
}
