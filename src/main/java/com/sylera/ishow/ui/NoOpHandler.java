/*
 * A handler bound to the creating thread's Looper that ignores every message.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.os.Message;

class NoOpHandler extends Handler {
    final LiveRoomActivity activity;

    NoOpHandler(LiveRoomActivity activity2) {
        // The no-argument Handler constructor needs a Looper on the calling thread.
        super();
        activity = activity2;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
