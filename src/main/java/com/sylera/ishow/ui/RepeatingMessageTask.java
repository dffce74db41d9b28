/*
 * A task that sends timer message 105 and reposts itself every 10 s.
 */
package com.sylera.ishow.ui;

import android.os.Message;

/**
 * 每10秒向计时Handler发送一次消息
 */
class RepeatingMessageTask implements Runnable {
    final LiveRoomActivity activity;

    RepeatingMessageTask(LiveRoomActivity liveroomactivity) {
        super();
        activity = liveroomactivity;
    }

    @Override
    public void run() {
        // A fresh message is needed each time, as a sent message cannot be sent again.
        Message message = new Message();
        message.what = 105;
        // arg1 is 10, the same number of seconds as the repost delay.
        message.arg1 = 10;
        activity.timerHandler.sendMessage(message);
        // Reposting on the same handler repeats the task until it is removed.
        activity.timerHandler.postDelayed(this, 10 * 1000);
    }
}
