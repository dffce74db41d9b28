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
        // The interrupted flag is cleared before resuming or pausing. Both paths do nothing
        // without a video fragment.
        if (activity.videoFragment != null) {
            activity.videoFragment.setInterrupted(false);
            activity.videoFragment.resumePlay();
        }
    }

    @Override
    public void onScreenOff() {
        if (activity.videoFragment != null) {
            activity.videoFragment.setInterrupted(false);
            activity.videoFragment.pausePlay();
        }
    }
}
