package com.sylera.ishow.ui;

/**
 * Refreshes the video fragment's panel; as a Runnable it can be posted.
 */
class LiveRoomPanelRefreshTask implements Runnable {
    final LiveRoomActivity activity;

    LiveRoomPanelRefreshTask(LiveRoomActivity liveroomactivity) {
        activity = liveroomactivity;
    }

    @Override
    public void run() {
        activity.videoFragment.refreshPanel();
    }
}
