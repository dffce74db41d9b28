/*
 * Runnable that shows the stored message through the activity's showConfirmDialog, with 3 as the
 * first argument.
 */
package com.sylera.ishow.ui;

class LiveRoomNoticeTask implements Runnable {
    final LiveRoomSocketListener parent;
    private final String message;

    LiveRoomNoticeTask(LiveRoomSocketListener liveroomsocketlistener, String s) {
        parent = liveroomsocketlistener;
        message = s;
    }

    @Override
    public void run() {
        parent.activity.showConfirmDialog(3, message);
    }
}
