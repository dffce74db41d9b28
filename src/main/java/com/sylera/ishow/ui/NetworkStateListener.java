package com.sylera.ishow.ui;

import com.sylera.ishow.receiver.ScreenStateListener;

class NetworkStateListener implements ScreenStateListener {
    final LiveRoomActivity activity;

    NetworkStateListener(LiveRoomActivity livemainactivity) {
        super();
        activity = livemainactivity;
    }

    @Override
    public void onScreenOn() {
        // Screen on reloads the stream, screen off stops the players. Both paths do nothing
        // without a video fragment.
        if (activity.videoFragment != null) {
            activity.videoFragment.reloadStream();
        }
    }

    @Override
    public void onScreenOff() {
        if (activity.videoFragment != null) {
            activity.videoFragment.stopPlayers();
        }
    }
}
