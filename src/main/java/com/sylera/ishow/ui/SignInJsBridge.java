/*
 * Exposes three methods to the sign-in page's JavaScript. Such calls arrive off the main thread,
 * so each one only posts a runnable to the activity's mHandler, which then shows an alert, shows
 * the login dialog or starts LotteryWebActivity.
 */
package com.sylera.ishow.ui;

import android.webkit.JavascriptInterface;

/**
 * js回调接口
 */
class SignInJsBridge
{
    final SignInActivity activity;
    
    /*package*/ SignInJsBridge(SignInActivity activity)
    {
        this.activity = activity;
    }
    
    // 供页面脚本调用，参数为要显示的文本
    @JavascriptInterface
    public void alertOnAndroid(final String value)
    {
        activity.mHandler.post(new SignInAlertRunnable(this, value));
    }
    
    @JavascriptInterface
    public void gotoLogin()
    {
        activity.mHandler.post(new SignInLoginRunnable(this));
    }
    
    @JavascriptInterface
    public void gotoReward()
    {
        activity.mHandler.post(new SignInOpenRewardRunnable(this));
    }
}
