/*
 * JavaScript bridge for the lottery page that logs the history tap and hands each page call to the
 * activity's handler.
 */
package com.sylera.ishow.ui;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.view.BaseJsObject;

class LotteryJsBridge extends BaseJsObject {
    final LotteryWebActivity activity;

    public LotteryJsBridge(LotteryWebActivity lotterywebactivity,
            Context context, WebView webView) {
        super(context, webView);
        activity = lotterywebactivity;
    }

    @JavascriptInterface
    public void queryHistroy() {
        // The event is logged at once, before the history screen is queued.
        ScreenUtils.logEvent(activity, "winrecord", "中奖纪录");
        // Methods called from JavaScript run off the UI thread, so the screen is opened through
        // the handler.
        activity.handler.post(new OpenHistoryTask(this));
    }

    /**
     * The page's result text is shown as given, from the handler's thread as the history screen
     * is.
     */
    @JavascriptInterface
    public void result(final String s) {
        // Posting keeps showMessage on the handler's thread.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.showMessage(s);
            }
        });
    }
}
