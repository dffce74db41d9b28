/*
 * Pull handler for the story list that sets the activity's pageCount before each request, which
 * StoryLoadTask reads to choose between replacing and appending: 0 on pull-down, 1 on pull-up.
 */
package com.sylera.ishow.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StoryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final StoryActivity activity;
    
    /*package*/ StoryRefreshListener(final StoryActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // 下拉刷新
        activity.pageCount = 0;
        activity.reloadFirstPage();
        // Turns pulling up back on after StoryLoadTask has turned it off for a short page.
        activity.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // 上拉加载更多
        activity.pageCount = 1;
        // page itself is only advanced by StoryLoadTask once a result arrives.
        int pg = activity.page + 1;
        activity.loadPage(pg);
    }
}
