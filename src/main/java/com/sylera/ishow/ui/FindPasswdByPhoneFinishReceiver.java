/*
 * Broadcast receiver that finishes the owning activity on any intent it gets; it reads neither the
 * context nor the intent.
 */
package com.sylera.ishow.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FindPasswdByPhoneFinishReceiver extends BroadcastReceiver {
    final FindPasswdByPhoneActivity activity;

    FindPasswdByPhoneFinishReceiver(FindPasswdByPhoneActivity findpasswdbyphoneactivity) {
        activity = findpasswdbyphoneactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
