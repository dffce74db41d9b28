/*
 * Delays key setup by one second off the main thread, then hands control back to
 * RequestAnalytics.performKeyInit on the main thread.
 */
package com.talrinor.wepay.client;

import android.os.AsyncTask;

import com.talrinor.support.ResultCallback;
import com.talrinor.net.request.BaseRequest;

/**
 * 延迟后处理密钥协商
 */
final class KeyInitTask extends AsyncTask<Object, Object, String> {
    final RequestAnalytics analytics;
    private final BaseRequest request;
    private final ResultCallback callback;

    KeyInitTask(RequestAnalytics analytics, BaseRequest request,
                ResultCallback callback) {
        this.analytics = analytics;
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected final String doInBackground(Object... params) {
        return doWork();
    }

    /**
     * Ignores params and always returns null. An interrupt cuts the wait short but still leads to
     * onPostExecute.
     */
    private static String doWork() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(String responseStr) {
        // Runs on the main thread after doInBackground, with the same analytics, request and
        // callback that were given to the constructor.
        RequestAnalytics.performKeyInit(analytics, request, callback);
    }
}
