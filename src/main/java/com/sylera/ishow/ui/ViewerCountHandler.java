/*
 * Sets the viewer tab title and anchor info count from message 0.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 更新观众tab人数
 */
class ViewerCountHandler extends Handler {
    final LiveRoomActivity activity;

    ViewerCountHandler(LiveRoomActivity livemainactivity) {
        super();
        activity = livemainactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                // obj must be an Integer; a null obj throws on unboxing.
                int onLineCount = (int) message.obj;
                // A count of 25 gives the label "观众(25)".
                activity.getChatPager().getRoom_tab_viewer()
                        .setText("观众(" + onLineCount + ")");
                // The fragment count is updated only when the fragment exists.
                if (activity.anchorInfoFragment != null) {
                    activity.anchorInfoFragment.updateCustomerCount(onLineCount);
                }
                break;
            default:
                break;
        }
    }
}
