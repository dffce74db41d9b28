/*
 * Pull handler for the gift-record list: pulling down refreshes through the activity, and pulling
 * up requests the current page of sent gifts with the activity as callback.
 */
package com.sylera.ishow.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylera.ishow.service.ShowApi;

/**
 * 列表下拉刷新及加载更多
 */
class SendRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final SendRecordActivity activity;
    
    /*package*/ SendRecordRefreshListener(SendRecordActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        activity.refreshRecords();
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Cleared before the request, so the flag is already false when the response is handled.
        activity.isRefreshing = false;
        ShowApi.getSentGifts(activity.netHelper, activity.page, activity);
    }
}
