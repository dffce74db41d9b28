/*
 * After a WeChat login result, dismisses the guide login dialog and refreshes the room.
 */
package com.sylera.ishow.ui;

import android.content.Context;
import android.content.Intent;

import com.sylera.ishow.receiver.WXLoginResReceiver;
import com.sylera.ishow.view.GuideLoginDialog;

/** 微信登录广播接收者 */
class WxLoginGuideReceiver extends WXLoginResReceiver<GuideLoginDialog> {
    final LiveRoomActivity activity;

    WxLoginGuideReceiver(LiveRoomActivity liveroomactivity,
            GuideLoginDialog guideLoginDialog) {
        super(guideLoginDialog);
        activity = liveroomactivity;
    }

    @Override
    protected void onLoginResult(Context context, Intent intent) {
        // The dialog may be absent; the room is refreshed either way.
        if (getData() != null) {
            getData().dismiss();
        }
        activity.refreshRoomData();
    }
}
