/*
 * Hands an anchor-list response to ApiClient.execute with a new AnchorTaskListener, which parses
 * it and notifies the listener, instead of parsing inside this callback.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.callback.ApiClient;

import org.json.JSONObject;

/**
 * 异步解析主播列表回调
 */
class DispatchCallback extends AjaxCallback<JSONObject> {
    private final LoadCompleteListener listener;

    DispatchCallback(LoadCompleteListener listener) {
        this.listener = listener;
    }

    public void handleResponse(String url, JSONObject response, AjaxStatus block) {
        // The task is started when a response exists or when there is no listener; only a null
        // response with a listener set is reported as null directly.
        if (response != null || listener == null) {
            ApiClient.execute(new AnchorTaskListener(this, listener), response);
        } else {
            listener.loadComplete(null);
        }
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus block) {
        handleResponse(url, (JSONObject) object, block);
    }
}
