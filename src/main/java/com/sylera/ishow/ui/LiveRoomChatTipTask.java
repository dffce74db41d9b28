/*
 * Runnable that sets a fixed hint text on the chat room fragment's input.
 */
package com.sylera.ishow.ui;

class LiveRoomChatTipTask implements Runnable {
    final LiveRoomActivity activity;

    LiveRoomChatTipTask(LiveRoomActivity liveroomactivity) {
        activity = liveroomactivity;
    }

    @Override
    public void run() {
        activity.chatRoomFragment.setChatHint("\u548c\u4e3b\u64ad\u6109\u5feb\u5730\u804a\u5929\u5427");
    }
}
