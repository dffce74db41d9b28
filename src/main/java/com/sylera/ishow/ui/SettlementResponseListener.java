/*
 * Fills the settlement summary screen from one request: a loading dialog shows before the request
 * runs and is dismissed on both success and error. When errorcode is 1, five counters from the
 * data object are written to the activity's text views with their unit suffixes.
 */
package com.sylera.ishow.ui;

import android.widget.Toast;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.DialogUtil;

import org.json.JSONObject;

/**
 * 网络请求回调监听类
 */
class SettlementResponseListener implements RequestCallback
{
    final SettlementActivity activity;
    
    /*package*/ SettlementResponseListener(SettlementActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onPreExecute()
    {
        DialogUtil.showLoading(activity, "请稍后。。。", true);
    }
    
    @Override
    public void onError(int msgWhat, Exception exception)
    {
        DialogUtil.dismissLoading();
        Toast.makeText(activity, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onPostExecute(int index, JSONObject response)
    {
        DialogUtil.dismissLoading();
        
        // With any errorcode other than 1, the labels keep their previous text.
        JSONObject dataObj = response.optJSONObject("data");
        
        if (response.optInt("errorcode") == 1) {
            // optInt returns 0 for a missing key and also converts numeric strings, so
            // {"today_dou":"35"} shows 35豆 and an absent key shows 0豆.
            activity.settleTodayTv.setText(String.valueOf(dataObj.optInt("today_dou",
                    0))
                    + "豆");
            
            activity.settleMonthTv.setText(String.valueOf(dataObj.optInt("month_dou",
                    0))
                    + "豆");
            
            activity.liveTimeTodayTv.setText(String.valueOf(dataObj.optInt("today_hours",
                    0))
                    + "小时");
            
            activity.liveTimeMonthTv.setText(String.valueOf(dataObj.optInt("month_hours",
                    0))
                    + "小时");
            
            activity.liveTimeDaysTv.setText(String.valueOf(dataObj.optInt("days",
                    0))
                    + "天");
        }
    }
}
