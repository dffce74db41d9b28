/*
 * A task that sends empty message 101 to the timer handler once.
 */
package com.sylera.ishow.ui;

class SendEmptyMessageTask implements Runnable {
    final LiveRoomActivity activity;

    SendEmptyMessageTask(LiveRoomActivity livemainactivity) {
        super();
        activity = livemainactivity;
    }

    @Override
    public void run() {
        // Unlike RepeatingMessageTask, this does not repost itself.
        activity.timerHandler.sendEmptyMessage(101);
    }
}
