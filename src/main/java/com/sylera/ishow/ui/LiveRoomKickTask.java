/*
 * Runnable that passes the stored object to the activity's showAnswer; the object must be a
 * String, since run casts it.
 */
package com.sylera.ishow.ui;

class LiveRoomKickTask implements Runnable {
    final LiveRoomSocketListener parent;
    private final Object data;

    LiveRoomKickTask(LiveRoomSocketListener liveroomsocketlistener, Object obj) {
        parent = liveroomsocketlistener;
        data = obj;
    }

    @Override
    public void run() {
        parent.activity.showAnswer((String) data);
    }
}
