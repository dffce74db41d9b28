/*
 * A task that loads a URL into the lottery activity's web view on the thread it is posted to.
 */
package com.sylera.ishow.ui;

class LoadUrlTask implements Runnable {
    final LotteryWebActivity activity;
    private final String url;

    LoadUrlTask(LotteryWebActivity lotterywebactivity1, String s) {
        super();
        activity = lotterywebactivity1;
        url = s;
    }

    @Override
    public void run() {
        // Posted through a handler so the WebView is used from the UI thread.
        activity.webView.loadUrl(url);
    }
}
