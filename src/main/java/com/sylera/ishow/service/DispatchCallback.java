package com.sylera.ishow.service;

import com.a.b.c_2;
import com.a.b.d_2;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.callback.ApiClient;

import org.json.JSONObject;

/**
 * 异步解析主播列表回调
 */
class DispatchCallback extends c_2 {
    private final LoadCompleteListener listener;

    DispatchCallback(LoadCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * A non-null response is handed to AnchorTaskListener through ApiClient.execute. Parsing and
     * delivery happen there.
     */
    public void handleResponse(String url, JSONObject response, d_2 block) {
        if (response != null || listener == null) {
            ApiClient.execute(new AnchorTaskListener(this, listener), response);
        } else {
            listener.loadComplete(null);
        }
    }

    @Override
    public void callback(String url, Object object, d_2 block) {
        handleResponse(url, (JSONObject) object, block);
    }
}
