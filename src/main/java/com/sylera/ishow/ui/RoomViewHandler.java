/*
 * Handles timed room view messages: 1 removes the top gift view, 2 the bottom one, and 3 hides the
 * lucky-money layout.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RoomViewHandler extends Handler {
    final LiveRoomActivity activity;

    RoomViewHandler(LiveRoomActivity liveroomactivity) {
        super();
        activity = liveroomactivity;
    }

    @Override
    public synchronized void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                // The view is removed only if it exists and is still a child of mainLayout, so a
                // repeated message does nothing.
                if (activity.topGiftView != null
                        && activity.mainLayout
                                .indexOfChild(activity.topGiftView) != -1) {
                    activity.mainLayout.removeView(activity.topGiftView);
                }
                break;
            case 2:
                if (activity.bottomGiftView != null
                        && activity.mainLayout
                                .indexOfChild(activity.bottomGiftView) != -1) {
                    activity.mainLayout.removeView(activity.bottomGiftView);
                }
                break;
            case 3:
                // luckyMoneyLayout must be set before this message arrives.
                activity.luckyMoneyLayout.setVisibility(View.GONE);
                break;
            // Other codes are ignored.
            default:
                break;
        }
    }
}
