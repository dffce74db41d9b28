/*
 * Runnable that hands the message code captured by onMessageCode to
 * videoFragment.handleMessageType when the delayed post fires.
 */
package com.sylera.ishow.ui;

class LiveRoomStageTask implements Runnable {
    final LiveRoomSocketListener parent;
    private final int index;

    LiveRoomStageTask(LiveRoomSocketListener liveroomsocketlistener, int i) {
        parent = liveroomsocketlistener;
        index = i;
    }

    @Override
    public void run() {
        parent.activity.videoFragment.handleMessageType(index);
    }
}
