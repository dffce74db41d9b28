/*
 * Adapts the send reply to a RequestCallback2. Code 1 succeeds with a fixed string, other codes
 * fail with the server's code and msg, and errors fail with -1 and the exception message.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.callback.RequestCallback2;

import org.json.JSONObject;

class LuckyMoneySendCallback implements RequestCallback {

    final LuckyMoneyApi api;
    private final RequestCallback2 listener;


    LuckyMoneySendCallback(LuckyMoneyApi lsApi, RequestCallback2 listener) {

        this.api = lsApi;
        this.listener = listener;
    }

    @Override
    public void onError(int requestCode, Exception ex) {
        String tip = ex.getMessage();

        listener.onFailure(-1, tip);
    }

    @Override
    public void onPostExecute(int requestCode, JSONObject json) {
        // A missing code reads as 0, which counts as failure.
        int code = json.optInt("code");
        if (code == 1) {

            listener.onSuccess(requestCode, (Object) "sucess");

        } else {

            listener.onFailure(code, json.optString("msg"));
        }

    }

    @Override
    public void onPreExecute() {

        listener.onStart();
    }
}
