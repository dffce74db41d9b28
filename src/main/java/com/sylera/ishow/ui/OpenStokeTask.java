/*
 * A task that asks the gift panel to open its stoke dialog.
 */
package com.sylera.ishow.ui;

/**
 * 打开连击数字对话框
 */
class OpenStokeTask implements Runnable {
    final LiveRoomActivity activity;

    OpenStokeTask(LiveRoomActivity livemainactivity) {
        super();
        activity = livemainactivity;
    }

    @Override
    public void run() {
        // giftPanel must already be set.
        activity.giftPanel.openStoke();
    }
}
