/*
 * After a WeChat login result, finishes the login activity held as the receiver's data.
 */
package com.sylera.ishow.ui;

import android.content.Context;
import android.content.Intent;

import com.sylera.ishow.receiver.WXLoginResReceiver;

class WxLoginResultReceiver extends WXLoginResReceiver<LoginActivity> {
    final LoginActivity activity;

    WxLoginResultReceiver(LoginActivity loginactivity1,
            LoginActivity loginactivity2) {
        // The second argument is the one finished.
        super(loginactivity2);
        activity = loginactivity1;
    }

    @Override
    protected void onLoginResult(Context context, Intent intent) {
        // Nothing is finished when no data is held.
        if (getData() != null) {
            getData().finish();
        }
    }
}
