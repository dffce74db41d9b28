/*
 * Handles the settlement-history request: either outcome ends the list's pull-refresh animation,
 * and a failure or a non-1 errorcode shows a toast. On success the records are grouped by month,
 * and the activity's isRefreshing flag decides whether they replace or extend the adapter's list.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.bean.SettleInfo;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.JsonUtil;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 历史结算网络回调监听类
 */
class SettlementHistoryResponseListener implements RequestCallback
{
    final SettlementHistoryActivity activity;
    
    /*package*/ SettlementHistoryResponseListener(SettlementHistoryActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onPreExecute()
    {
    
    }
    
    @Override
    public void onError(int msgWhat, Exception exception)
    {
        ToastUtils.showToast(activity, "当前网络较差");
        activity.listView.onRefreshComplete();
    }
    
    @Override
    public void onPostExecute(int index, JSONObject response)
    {
        // Stopped before any parsing, so the spinner also ends on the toast-only paths.
        activity.listView.onRefreshComplete();
        
        String dataStr = response.optString("data");
        if (response.optInt("errorcode") != 1) {
            ToastUtils.showToast(activity, response.optString("msg"));
        } else {
            ArrayList<SettleInfo> infoList = JsonUtil.parseList(dataStr,
                    SettleInfo.class);
            
            ArrayList monthList = activity.groupByMonth(infoList);
            if (!monthList.isEmpty()) {
                // True replaces the whole list; false appends the grouped months after the
                // existing ones.
                if (activity.isRefreshing) {
                    activity.adapter.refreshList(monthList);
                } else {
                    activity.adapter.appendToList(monthList);
                }
            } else {
                ToastUtils.showToast(activity, "没有数据哦~");
            }
        }
    }
}
