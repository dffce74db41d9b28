/*
 * Request callback whose three methods all do nothing, so a request made with it has no visible
 * effect when it starts, fails or completes.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.callback.RequestCallback;

import org.json.JSONObject;

class FindPasswdByPhoneEmptyCallback implements RequestCallback {
    final FindPasswdByPhoneActivity activity;

    FindPasswdByPhoneEmptyCallback(FindPasswdByPhoneActivity findpasswdbyphoneactivity) {
        activity = findpasswdbyphoneactivity;
    }

    @Override
    public void onError(int i, Exception exception) {}

    @Override
    public void onPostExecute(int i, JSONObject jsonobject) {}

    @Override
    public void onPreExecute() {}
}
