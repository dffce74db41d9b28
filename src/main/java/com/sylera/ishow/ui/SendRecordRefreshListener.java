package com.sylera.ishow.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylera.ishow.service.ApiService;

/**
 * 列表下拉刷新及加载更多
 */
class SendRecordRefreshListener implements com.handmark.pulltorefresh.library.l<ListView>
{
    final SendRecordActivity activity;
    
    /*package*/ SendRecordRefreshListener(SendRecordActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void a(PullToRefreshBase<ListView> refreshView)
    {
        // Goes through refreshRecords, the same path the retry button uses.
        activity.refreshRecords();
    }
    
    @Override
    public void b(PullToRefreshBase<ListView> refreshView)
    {
        // isRefreshing is cleared before activity.page is requested, with the activity as the
        // callback.
        activity.isRefreshing = false;
        ApiService.getSentGifts(activity.netHelper, activity.page, activity);
    }
}
