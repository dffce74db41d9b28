package com.sylera.ishow.ui;

import android.text.SpannableStringBuilder;

/**
 * Shows the red paper tip in the public chat; as a Runnable it can be posted.
 */
class LiveRoomPanelRefreshTask implements Runnable {
    final LiveRoomActivity activity;
    private final SpannableStringBuilder tip;

    LiveRoomPanelRefreshTask(LiveRoomActivity liveroomactivity, SpannableStringBuilder tip) {
        activity = liveroomactivity;
        this.tip = tip;
    }

    @Override
    public void run() {
        activity.showChatMessage(tip);
    }
}
