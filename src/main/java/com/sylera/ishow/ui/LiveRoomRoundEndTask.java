/*
 * Runnable that reloads videoFragment's stream; handleMicUpdate posts it two seconds late.
 */
package com.sylera.ishow.ui;

class LiveRoomRoundEndTask implements Runnable {
    final LiveRoomSocketListener parent;

    LiveRoomRoundEndTask(LiveRoomSocketListener liveroomsocketlistener) {
        parent = liveroomsocketlistener;
    }

    @Override
    public void run() {
        parent.activity.videoFragment.reloadStream();
    }
}
