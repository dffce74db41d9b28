/*
 * Adapts the loot reply to a RequestCallback2. Code 1 succeeds with a message built from dou, any
 * other code fails with the server msg under code 0, and errors fail under -1.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.callback.RequestCallback2;

import org.json.JSONObject;

class LuckyMoneyLootCallback implements RequestCallback {

    final LuckyMoneyApi api;
    private final RequestCallback2 listener;


    LuckyMoneyLootCallback(LuckyMoneyApi lsApi, RequestCallback2 listener) {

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

        String response = json.toString();
        // The full reply is printed to standard output first.
        System.out.println(response);


        if (json.optInt("code") != 1) {

            String msg = json.optString("msg");
            listener.onFailure(0, msg);

        } else {

            // For dou 50 this reads 手气不错哦，秒到50豆; a missing dou shows 0.
            String msg = "手气不错哦，秒到" + json.optInt("dou") + "豆";
            listener.onSuccess(requestCode, (Object) msg);
        }


    }

    @Override
    public void onPreExecute() {

        listener.onStart();
    }
}
