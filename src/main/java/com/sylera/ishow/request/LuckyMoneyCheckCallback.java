/*
 * Adapts the send-check reply to a RequestCallback2. onPreExecute calls onStart, a code other than
 * 1 fails with the server msg, and code 1 parses the sendcfg string into a LuckyMoneyConfig for
 * onSuccess.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.bean.LuckyMoneyConfig;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.callback.RequestCallback2;
import com.sylera.ishow.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LuckyMoneyCheckCallback implements RequestCallback {

    final LuckyMoneyApi api;
    private final RequestCallback2 listener;


    LuckyMoneyCheckCallback(LuckyMoneyApi lsApi, RequestCallback2 listener) {

        this.api = lsApi;
        this.listener = listener;
    }

    @Override
    public void onError(int requestCode, Exception ex) {
        // toString includes the exception class name. The real request code is kept here, unlike
        // the loot and send callbacks, which report -1.
        String tip = ex.toString();

        listener.onFailure(requestCode, tip);
    }

    @Override
    public void onPostExecute(int requestCode, JSONObject json) {

        if (json.optInt("code") != 1) {

            listener.onFailure(requestCode, json.optString("msg"));

        } else {
            try {
                LuckyMoneyConfig lmConfig = JsonUtil.parseObject(json.getString("sendcfg"), LuckyMoneyConfig.class);

                listener.onSuccess(requestCode, lmConfig);

            } catch (JSONException e) {
                // Reached when sendcfg is absent, since getString throws for a missing key.
                listener.onFailure(requestCode, e.getMessage());

            }


        }

    }

    @Override
    public void onPreExecute() {

        listener.onStart();
    }
}
